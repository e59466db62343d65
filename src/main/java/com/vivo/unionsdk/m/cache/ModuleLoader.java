/*
 * Instantiates, by reflection, the Task classes named by map entries whose keys start with a fixed
 * prefix, adds each one to the shared TaskRegistry, and runs every registered task only after the
 * whole map has been scanned.
 */
package com.vivo.unionsdk.m.cache;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Iterator;
import java.util.Map;

import app.crypto.StringDecoder;

/**
 * 模块加载器，用于注册并执行所有模块任务
 */
public class ModuleLoader {
    /**
     * 加载并执行所有注册的任务
     * @param context 上下文
     * @param tasks 任务列表（类名）
     */
    public static void loadModules(Context context, Map<String, String> tasks) {
        // 提取所有Task类名并注册
        Iterator<String> iterator = tasks.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Null or empty keys and keys without the prefix are skipped silently.
            if (!TextUtils.isEmpty(key) && key.startsWith(StringDecoder.decode(new byte[]{}, 143))) {
                String clsName = tasks.get(key);
                if (!TextUtils.isEmpty(clsName)) {
                    try {
                        // The class needs a public no-argument constructor and must implement
                        // Task; a missing class or a failed cast is caught below and only skips
                        // this entry.
                        Task task = (Task) Class.forName(clsName).newInstance();
                        TaskRegistry.getInstance().addTask(task);
                    } catch (Exception e) {
                        String message = StringDecoder.decode(new byte[]{}, 106) + clsName + StringDecoder.decode(new byte[]{}, 134);
                        LOG.e(StringDecoder.decode(new byte[]{}, 141), message, e);
                        CrashReporter.getInstance().report(e, false);
                    }
                }
            }
        }
        // The registry is never cleared, so tasks added by earlier calls run again as well.
        TaskRegistry.getInstance().runTasks(context);
    }
}
