package com.amap.api.services.core;

/**
 * Stand-in for AMap's city suggestion (com.amap.api.services.core.SuggestionCity); the stand-in
 * search never suggests a city.
 */
public class SuggestionCity {
}
