// Stand-in for libGDX's Android backend AndroidApplicationConfiguration: the app only creates one and hands it on.
package com.badlogic.gdx.backends.android;

/**
 * The stand-in backend has no GL surface, sensors or audio to configure, so nothing is read from
 * it.
 */
public class AndroidApplicationConfiguration {
}
