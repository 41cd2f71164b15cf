// Stand-in for OkGo 3.x (com.lzy.okgo.exception.StorageException): file storage failure (download to SD card).
package com.lzy.okgo.exception;

public class StorageException extends Exception {
    public StorageException(String message) {
        super(message);
    }
}
