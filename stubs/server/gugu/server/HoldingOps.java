package gugu.server;

/**
 * Stub server operations of the holdings and purchase areas: 009 banners, 015 my holdings, 016 my project listings,
 * 033 my commission rights, 034 my commission listings, 051 may a holding be transferred, 102 buy, 103 create a
 * transfer listing, 107 verification and survey status, 108 project detail, 111 project gallery, 117 already bought,
 * 118 cancel a project listing, 119 cancel a commission listing, 120 cancel an order, 122 withdrawal, 124 may view
 * after deadline, 125 verified real name, 126 commission being transferred, 301 identity verification submit.
 */
class HoldingOps {

    static void register(StubServer server) {
    }
}
