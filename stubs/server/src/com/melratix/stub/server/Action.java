// Stand-in for the shop's backend server (stubs/server): the handler of one API action.
package com.melratix.stub.server;

/**
 * One backend action. The result is the reply's data: null sends none, a String is sent as raw
 * text, anything else (JsonElement, Map, List…) as JSON.
 * "{base}" anywhere in it becomes the server's base URL.
 */
public interface Action {
    Object handle(Request r) throws ApiError;
}
