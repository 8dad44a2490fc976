/*
 * Declares an empty class with no members, state or behavior.
 */
package com.data.yjh.ui.oil

class u52a0u6cb9
