// Stand-in for the obfuscated HTTP method enum of the HTTP/ORM library (HttpRequest.HttpMethod shape).
package com.a.a.d.b;

public enum d {
    GET, POST
}
