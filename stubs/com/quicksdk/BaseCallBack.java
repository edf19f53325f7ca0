package com.quicksdk;

/**
 * Stand-in for the game SDK's callback: the SDK reports an outcome through one of the two.
 */
public interface BaseCallBack
{
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}
