/*
 * Part of the server stand-in (see ServerStandIn): the top-up area (phone credit, electricity, digital goods, takeaway, web pages, messages, reward video).
 */
package com.data.yjh.standin;

final class TopUpArea {

    TopUpArea(ServerStandIn server) {
    }
}
