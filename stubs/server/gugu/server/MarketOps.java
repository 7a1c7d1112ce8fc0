package gugu.server;

/**
 * Stub server operations of the market: 104 incoming buy requests, 105 settle a request on a project listing,
 * 106 project listings market, 109 projects by category, 110 others' project listings by category, 113 settle a
 * request on a commission listing, 114 send a buy request, 116 others' commission listings by category,
 * 201 system messages, 202 mark a message read.
 */
class MarketOps {

    static void register(StubServer server) {
    }
}
