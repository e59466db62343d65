package app.sdk.core;

import app.sdk.service.registry.api.core.CoreService;

/** The app's CoreService. */
public class CoreServiceImpl implements CoreService {
}
