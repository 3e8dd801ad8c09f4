/* Helpers shared by the DRE pages. */
var DRE = {
	/* A new element with the given properties, appended to parent. */
	el: function (tag, props, parent) {
		var element = Object.assign(document.createElement(tag), props);
		parent.appendChild(element);
		return element;
	},
	/* Sends a request of this origin and reads the JSON answer. */
	json: async function (url, options) {
		var answer = await fetch(url, Object.assign({ credentials: 'same-origin' }, options));
		return answer.json();
	},
	format: function (text, arg) {
		return String(text).replace('{0}', arg);
	},
	/* The first object in value, at any depth, that carries "status": "redirect" and a "url". */
	findRedirect: function (value) {
		if (!value || typeof value !== 'object') {
			return null;
		}
		if (value.status === 'redirect' && value.url) {
			return value;
		}
		for (var key in value) {
			var found = DRE.findRedirect(value[key]);
			if (found) {
				return found;
			}
		}
		return null;
	},
	fromBase64: function (text) {
		return Uint8Array.from(atob(text), function (c) { return c.charCodeAt(0); });
	},
	toBase64: function (buffer) {
		return btoa(String.fromCharCode.apply(null, new Uint8Array(buffer)));
	}
};
