/*
 * Opens a web page through AccountManager for the activity carried by a LoginCallback, then sends
 * a report for that same activity.
 */
package com.vivo.unionsdk.client;

import com.vivo.unionsdk.manager.AccountManager;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.SafetyTask;

import o0o0o0o.OOOoO0.OOOoO0.o0o0oO.o0o0oO.OOOoO0_2;
import o0o0o0o.OOOoO0.OOOoO0.o0o0oO.o0o0oO.o0o0oO;

/**
 * Runs through SafetyTask's doTask. It reaches the activity through outerTask.outerRunnable, so
 * both of those must be set before the task runs.
 */
public class LoginTask extends SafetyTask {
	public final LoginCallback outerTask;

	public LoginTask(LoginCallback outerTask) {
		this.outerTask = outerTask;
	}

	@Override
	public void doTask() {
		AccountManager.getInstance().jumpToWebPage(outerTask.outerRunnable.activity,
				o0o0oO.o0o0oO(new byte[]{}, 252), 0);
		ReportUtils.reportParams(outerTask.outerRunnable.activity,
				o0o0oO.o0o0oO(new byte[]{}, 165), OOOoO0_2.o0o0oO(new byte[]{25}, 40));

	}
}
