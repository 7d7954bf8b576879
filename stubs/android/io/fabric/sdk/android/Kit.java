// A small no-op stand-in for Fabric's Kit, written for this app's calls.
package io.fabric.sdk.android;

/**
 * Empty here, unlike Fabric's Kit, which is generic and declares abstract members such as
 * getIdentifier and getVersion.
 */
public abstract class Kit {
}
