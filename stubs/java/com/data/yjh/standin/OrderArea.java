/*
 * Part of the server stand-in (see ServerStandIn): the orders area (pay, group buy, exchange, shop orders, after-sale, other order lists).
 */
package com.data.yjh.standin;

final class OrderArea {

    OrderArea(ServerStandIn server) {
    }
}
