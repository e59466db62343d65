package app.sdk.service.registry.api.core;

/** The core service that ServiceRegistry holds at index 0. */
public interface CoreService {
}
