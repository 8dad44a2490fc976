/*
 * Part of the server stand-in (see ServerStandIn): the partner APIs (Taobao goods, entertainment) and the Unicom channel.
 */
package com.data.yjh.standin;

final class PartnerArea {

    PartnerArea(ServerStandIn server) {
    }
}
