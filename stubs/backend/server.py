#!/usr/bin/env python3
"""Stand-in for the backend that serves the start screens' background images (not in this repository).

GET /api.php?query=<q> answers {"data": [{"url": ..., "title": ...}, ...]}: one entry per image file of the
folder (default: images/ beside this file), sorted by name; the first is shown in portrait, the second in
landscape. GET /images/<name> serves the file. Usage: server.py [port] [folder]; listens on 127.0.0.1 only.
"""
import json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs, unquote

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
FOLDER = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "images")
TYPES = {".png": "image/png", ".jpg": "image/jpeg", ".jpeg": "image/jpeg", ".webp": "image/webp"}


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, content_type):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlparse(self.path)
        images = sorted(f for f in os.listdir(FOLDER) if os.path.splitext(f)[1].lower() in TYPES)
        if url.path == "/api.php" and parse_qs(url.query).get("query"):
            base = "http://%s/images/" % self.headers.get("Host", "127.0.0.1:%d" % PORT)
            data = [{"url": base + name, "title": os.path.splitext(name)[0]} for name in images]
            self.send(200, json.dumps({"data": data}).encode(), "application/json")
        elif url.path.startswith("/images/") and unquote(url.path[8:]) in images:
            name = unquote(url.path[8:])
            with open(os.path.join(FOLDER, name), "rb") as f:
                self.send(200, f.read(), TYPES[os.path.splitext(name)[1].lower()])
        else:
            self.send(404, b"not found", "text/plain")


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
