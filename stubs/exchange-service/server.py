#!/usr/bin/env python3
"""Stand-in for the exchange-rate web service that the app calls (GET convert and GET latest).

Not the real service: a small replacement that computes its replies from rates.csv beside it
(units of each code per one EUR) and listens on 127.0.0.1 only.
Usage: python3 stubs/exchange-service/server.py PORT
"""
import csv
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "rates.csv")) as f:
    PER_EUR = {row["code"].upper(): float(row["per_eur"]) for row in csv.DictReader(f)}


def convert(query):
    src = query.get("from", [""])[0].upper()
    dst = query.get("to", [""])[0].upper()
    if src not in PER_EUR or dst not in PER_EUR:
        return {"success": False}
    return {"success": True, "query": {"from": src, "to": dst},
            "info": {"rate": PER_EUR[dst] / PER_EUR[src]}}


def latest(query):
    base = query.get("base", ["EUR"])[0].upper()
    if base not in PER_EUR:
        return {"success": False}
    return {"success": True, "base": base,
            "rates": {code: value / PER_EUR[base] for code, value in PER_EUR.items()}}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        route = {"/convert": convert, "/latest": latest}.get(url.path)
        if route is None:
            self.send_error(404)
            return
        body = json.dumps(route(parse_qs(url.query))).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
