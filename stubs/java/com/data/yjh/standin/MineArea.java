/*
 * Part of the server stand-in (see ServerStandIn): the mine area (dashboard, invite code, profile, real name, withdrawals, earnings, ledgers, growth, team, addresses).
 */
package com.data.yjh.standin;

final class MineArea {

    MineArea(ServerStandIn server) {
        server.on("portal/dailyOperation/getWithConfig", call -> Store.array(call.store.all("withdrawAmounts")));
    }
}
