/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.drasato.llxue;

public final class ResourceIds { 
}
