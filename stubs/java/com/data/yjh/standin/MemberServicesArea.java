/*
 * Part of the server stand-in (see ServerStandIn): the member services of the mine tab (favourites, sign-in, MINI and gift cards, material, video school, service, settings, Taobao authorisation, VIP).
 */
package com.data.yjh.standin;

final class MemberServicesArea {

    MemberServicesArea(ServerStandIn server) {
    }
}
