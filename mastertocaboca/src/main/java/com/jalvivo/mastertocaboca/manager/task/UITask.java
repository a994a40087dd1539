/*
 * Task with a LiveData status that starts false and turns true when onFinish is called.
 */
package com.jalvivo.mastertocaboca.manager.task;

import androidx.lifecycle.MutableLiveData;

public abstract class UITask {
    MutableLiveData<Boolean> finished;

    public UITask() {
        finished = new MutableLiveData<>(false);
    }
    public abstract void onTask();
    public void onFinish(){
        // postValue delivers on the main thread later, so onFinish may be called from any thread.
        finished.postValue(true);
    }
    MutableLiveData<Boolean> getStatus(){
        return finished;
    }
}
