/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.drasato.llxue.studycircle.adapter;

class EmptyHolder {
}
