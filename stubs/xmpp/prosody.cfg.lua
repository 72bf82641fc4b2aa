-- Prosody 0.12 configuration template for the app's push server (its XMPP server, which stands in
-- for the Openfire the app was written against), used by the tests and the start: xmpp.Prosody
-- replaces @DIR@ (a temp folder for the data, pid and logs) and @PORT@ (the client port) and runs
-- "prosody -F --config FILE". Plain-text logins without TLS on 127.0.0.1 only, no server-to-server.

run_as_root = true
pidfile = "@DIR@/prosody.pid"
data_path = "@DIR@/data"
certificates = "@DIR@"
log = {
	info = "@DIR@/prosody.log";
	error = "@DIR@/prosody.err";
}

interfaces = { "127.0.0.1" }
c2s_ports = { @PORT@ }
s2s_ports = { }
modules_disabled = { "s2s" }
modules_enabled = { "roster", "saslauth", "legacyauth", "disco", "ping" }

authentication = "internal_plain"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true

VirtualHost "localhost"
