package com.unity3d.player;

/**
 * Stand-in for the Unity engine's lifecycle listener: the events the player reports to the
 * activity that hosts it.
 */
public interface IUnityPlayerLifecycleEvents
{
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
