package gugu.server;

/**
 * Stub server operations of the team, commission and asset ledgers: 017 news, 021 user profile, 026/027 first
 * and second-level team, 035 commission ranking, 036 my commission total, 037 connections ranking, 038 my
 * connections, 043 sales total, 047/049 level totals, 050 my assets, 052 commission records, 053 commission sales
 * total, 121 application counts, 302 commission applications list.
 */
class LedgerOps {

    static void register(StubServer server) {
    }
}
