// Backend stand-in: one API endpoint; returns the whole JSON reply.
package com.mm.stubs.server;

import com.google.gson.JsonObject;

public interface Endpoint {
    JsonObject handle(ApiRequest request);
}
