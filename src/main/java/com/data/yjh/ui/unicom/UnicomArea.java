/*
 * Declares an empty class that only code in the unicom package can see.
 */
package com.data.yjh.ui.unicom;

class UnicomArea {
}
