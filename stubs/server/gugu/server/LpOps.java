package gugu.server;

/**
 * Stub server operations of the LP-transfer projects: 128 my submitted projects, 129 one project,
 * 130 delete a project, 303 submit a project.
 */
class LpOps {

    static void register(StubServer server) {
    }
}
