/*
 * Holds one process-wide, ordered list of Task objects: loaders append to it with addTask, and
 * runTasks then calls each task in insertion order, so a task must be added before runTasks is
 * called to take part.
 */
package com.vivo.unionsdk.m.cache;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 任务注册器，管理所有任务
 */
public class TaskRegistry {
    /**
     * Duplicates are kept and nothing removes entries, so a task added twice runs twice.
     */
    private List<Task> tasks = new ArrayList<Task>();

    // 私有构造函数，防止外部实例化
    private TaskRegistry() {}
    
    // 单例实例持有者
    public static class InstanceHolder {
        private static final TaskRegistry INSTANCE = new TaskRegistry();

        public static TaskRegistry getInstance() {
            return INSTANCE;
        }
    }
    
    /**
     * 获取单例实例
     * @return 单例实例
     */
    public static TaskRegistry getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 添加任务
     * @param task 任务
     */
    public void addTask(Task task) {
        tasks.add(task);
    }

    /**
     * 执行所有任务
     * @param context 上下文
     */
    public void runTasks(Context context) {
        for (Task task : tasks) {
            try {
                // Throwable, including Errors, is caught so that a failing task is logged and
                // reported while the later tasks still run.
                task.run(context);
            } catch (Throwable e) {
                LOG.e(StringDecryptor.decrypt2(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 38), e);
                CrashReporter.getInstance().report(e, false);
            }
        }
    }
    
    /**
     * 获取所有任务列表
     * @return 所有任务列表
     */
    public List<Task> getTasks() {
        // Returns the live list, so changes made through it change what runTasks iterates.
        return tasks;
    }
}
