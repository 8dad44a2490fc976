/*
 * Part of the server stand-in (see ServerStandIn): the oil area (stations, refuelling orders, fuel cards, oil money, oil store, wallets, courses).
 */
package com.data.yjh.standin;

final class OilArea {

    OilArea(ServerStandIn server) {
    }
}
