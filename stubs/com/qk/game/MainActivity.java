package com.qk.game;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Stand-in for the game SDK's activity, which the launcher extends: here it is the Unity player
 * activity alone.
 */
public class MainActivity extends UnityPlayerActivity
{
}
