#!/usr/bin/env python3
"""Stand-in for the shop's web service (http://shop.example/...), which can't be had here: the app's
HTTP proxy on 127.0.0.1 (port: argument, default 8080), answering from shop.json and each user's
favourites and cart, and serving img/NAME.png."""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, 'shop.json')))
PRODUCTS = {p['id']: p for p in DATA['products']}
FAVS, CARTS = {}, {}  # per user_id: the favourite product ids; {product id: quantity}


def img(name):
    return 'http://shop.example/img/%s.png' % name


def answer(call, form):
    user = form.get('user_id', '')
    favs, cart = FAVS.setdefault(user, set()), CARTS.setdefault(user, {})
    item = form.get('item_id', form.get('product_id'))
    if call == 'slider_images':
        return {'status': True, 'data': [{'images': img(n)} for n in DATA['slider']]}
    if call == 'special_category':
        return {'status': True, 'images': [dict(o, img=img(o['img'])) for o in DATA['special']]}
    if call == 'category':
        return {'status': True, 'category': [dict(c, img=img(c['img'])) for c in DATA['category']]}
    if call == 'special_products':
        found = [dict(p, pic=img(p['pic']), fav_status='1' if p['id'] in favs else '0',
                      cart_status='1' if p['id'] in cart else '0', quantity=str(cart.get(p['id'], 0)))
                 for p in DATA['products'] if p['special'] == form.get('p_id')]
        return {'status': bool(found), 'products': found}
    if call == 'set_fav' and item in PRODUCTS:
        (favs.add if form.get('fav_status') == '1' else favs.discard)(item)
        return {'status': True}
    if call == 'add_to_cart' and item in PRODUCTS and form.get('quantity', '').lstrip('-').isdigit():
        cart[item] = int(form['quantity'])
        if cart[item] <= 0:
            del cart[item]
        return {'status': True}
    if call == 'cart_count':
        return {'status': True, 'count': len(cart)}
    return {'status': False}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        file = os.path.join(HERE, 'img', os.path.basename(urlsplit(self.path).path))
        if not os.path.isfile(file):
            return self.send_error(404)
        self.reply(open(file, 'rb').read(), 'image/png')

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get('Content-Length', 0))).decode()
        form = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
        self.reply(json.dumps(answer(urlsplit(self.path).path.rsplit('/', 1)[-1], form)).encode(), 'application/json')

    def reply(self, body, kind):
        self.send_response(200)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print('shop stand-in on 127.0.0.1:%d' % port, flush=True)
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
