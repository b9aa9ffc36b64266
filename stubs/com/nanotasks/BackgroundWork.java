// Stands in for nanotasks' BackgroundWork (com.fabiendevos:nanotasks, not served): the work run off the main thread.
package com.nanotasks;

public interface BackgroundWork<T> {
    T doInBackground() throws Exception;
}
