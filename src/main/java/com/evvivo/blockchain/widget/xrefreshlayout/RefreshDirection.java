package com.evvivo.blockchain.widget.xrefreshlayout;

/**
 * Where a pull refreshes: down at the top, up past the list's end, or both.
 */
public enum RefreshDirection {
    TOP, BOTTOM, BOTH
}
