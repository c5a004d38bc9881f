/*
 * Contract for a dialog that can dismiss itself on request.
 */
package com.alvalix.royalprotectors.screens.dialogs.common;

public interface CloseDialogInterface {
    void close();
}
