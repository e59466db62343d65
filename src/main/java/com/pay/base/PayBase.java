/*
 * Base for pay-channel agents: subclasses receive the Application's attachBaseContext and onCreate
 * calls and report their channel through getPayType.
 */
package com.pay.base;

import android.app.Application;
import android.content.Context;

import com.channel.core.agent.Agent;

/** A pay channel's agent, set going from the Application's hooks. */
public abstract class PayBase implements Agent {

    public abstract void onCreate(Application app);

    public abstract void attachBaseContext(Application application, Context context);

    public abstract int getPayType();
}
