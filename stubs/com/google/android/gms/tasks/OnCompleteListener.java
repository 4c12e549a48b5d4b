/*
 * Stand-in for the Play services Tasks API, with only the members that HSGpgsCloud calls. A task
 * is complete when it is made; its listeners run on the main looper.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
