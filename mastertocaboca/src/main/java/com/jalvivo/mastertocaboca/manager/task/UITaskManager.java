/*
 * Runs UITasks one after another: each task's status is observed for the lifecycle owner and its
 * onTask is started. When that status becomes true, the next task in the list starts. curTask is
 * advanced right after onTask, so the index already points at the following task by the time the
 * posted true value arrives.
 */
package com.jalvivo.mastertocaboca.manager.task;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

public class UITaskManager {
    ArrayList<UITask> mTaskList;
    LifecycleOwner mOwner;
    int curTask = 0;

    public UITaskManager(LifecycleOwner owner) {
        mTaskList = new ArrayList<>();
        mOwner = owner;
    }

    public UITaskManager addTask(UITask uiTask) {
        mTaskList.add(uiTask);
        return this;
    }

    public void start() {
        if (curTask < mTaskList.size()) {
            // The initial false value is also delivered to this observer and ignored; only true
            // moves on.
            mTaskList.get(curTask).getStatus().observe(mOwner, finished -> {
                if (finished) {
                    next();
                }
            });
            mTaskList.get(curTask).onTask();
            curTask++;
        }
    }

    void next() {
        // Does nothing once every task has been started.
        if (curTask < mTaskList.size()) {
            mTaskList.get(curTask).getStatus().observe(mOwner, finished -> {
                if (finished) {
                    next();
                }
            });
            mTaskList.get(curTask).onTask();
            curTask++;
        }
    }
}
