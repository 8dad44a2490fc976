/*
 * Part of the server stand-in (see ServerStandIn): the shop area (home, categories, search, goods, cart, order confirmation).
 */
package com.data.yjh.standin;

final class ShopArea {

    ShopArea(ServerStandIn server) {
    }
}
