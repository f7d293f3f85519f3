/*
 * Callback for extraction results; the flag is true when extraction failed.
 */
package com.fenrivel.androidclient.utils;

public interface IUnzippable
{
    void unzipCallback(boolean hasError);
}
