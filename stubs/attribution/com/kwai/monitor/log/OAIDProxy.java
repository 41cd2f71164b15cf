// Stand-in for the Kuaishou TurboAgent (attribution) SDK OAID provider (com.kwai.monitor.log.OAIDProxy).
package com.kwai.monitor.log;

public interface OAIDProxy {

    String getOAID();
}
