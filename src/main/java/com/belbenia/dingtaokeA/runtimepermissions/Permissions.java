package com.belbenia.dingtaokeA.runtimepermissions;

/** Whether or not a permission is granted or denied */
enum Permissions {
    GRANTED,
    DENIED,
    /**
     * NOT_FOUND is a third outcome, separate from DENIED.
     */
    NOT_FOUND
}
