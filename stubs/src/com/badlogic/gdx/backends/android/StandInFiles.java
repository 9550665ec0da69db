// Stand-in Files for the stand-in Android backend: plain libGDX file handles.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;

/**
 * Internal files that are not in the working directory are read from the class path, where the
 * build puts the Android assets (libGDX's FileHandle does that itself).
 */
class StandInFiles implements Files {
    @Override public FileHandle getFileHandle(String path, FileType type) { return new FileHandle(path, type) { }; }
    @Override public FileHandle classpath(String path) { return getFileHandle(path, FileType.Classpath); }
    @Override public FileHandle internal(String path) { return getFileHandle(path, FileType.Internal); }
    @Override public FileHandle external(String path) { return getFileHandle(path, FileType.External); }
    @Override public FileHandle absolute(String path) { return getFileHandle(path, FileType.Absolute); }
    @Override public FileHandle local(String path) { return getFileHandle(path, FileType.Local); }
    /**
     * There is never external storage here; libGDX's Android backend reports the device's storage
     * when it is mounted.
     */
    @Override public String getExternalStoragePath() { return null; }
    @Override public boolean isExternalStorageAvailable() { return false; }
    @Override public String getLocalStoragePath() { return ""; }
    @Override public boolean isLocalStorageAvailable() { return true; }
}
