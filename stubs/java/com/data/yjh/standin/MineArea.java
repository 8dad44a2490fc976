/*
 * Part of the server stand-in (see ServerStandIn): the mine area (dashboard, profile, withdrawals, earnings, team, addresses, favourites, cards, VIP).
 */
package com.data.yjh.standin;

final class MineArea {

    MineArea(ServerStandIn server) {
    }
}
