package com.channel.core.agent;

/** A channel agent (login, share, pay) that SdkManager keeps by type. */
public interface Agent {
}
