/*
 * The auth page: a field for each value the connection needs (none for an oauth2 connection
 * unless it asks for some), posted as dynamicValues to the connection's connect route, each value
 * encrypted with the host's public key when the page was given one. An oauth2 answer sends the
 * browser on to the service.
 */
(async function () {
	var auth = window.dreAuth;
	var query = new URLSearchParams(location.search);
	var fields = auth.authDetails || auth.dynamicDatas || [];
	var form = document.getElementById('dre-form');
	var message = document.getElementById('dre-message');
	var texts = (await DRE.json(auth.domainName + '/deluge/api/ui/v1/getI18n').catch(function () {
		return {};
	})).i18n || {};

	function text(key) {
		return DRE.format(texts[key] || key, auth.displayName || auth.linkName);
	}
	function part(name) {
		return encodeURIComponent(query.get(name));
	}
	function show(line, isError) {
		message.textContent = line;
		message.className = isError ? 'error' : '';
	}

	async function values() {
		var entries = fields.map(function (field) {
			return [field.name, form.elements[field.name].value];
		});
		var encryption = auth.encryptionDependency;
		if (encryption) {
			var algorithm = { name: encryption.algorithm, hash: encryption.hash };
			var key = await crypto.subtle.importKey('spki', DRE.fromBase64(encryption.publicKey), algorithm, false, ['encrypt']);
			for (var entry of entries) {
				entry[1] = DRE.toBase64(await crypto.subtle.encrypt(algorithm, key, new TextEncoder().encode(entry[1])));
			}
		}
		return Object.fromEntries(entries);
	}

	async function connect(event) {
		event.preventDefault();
		button.disabled = true;
		show(text('auth.connecting'));
		try {
			var body = new URLSearchParams({ dynamicValues: JSON.stringify(await values()) });
			if (auth.csrfTokenHandler) {
				body.append(auth.csrfTokenHandler.paramName, auth.csrfTokenHandler.token);
			}
			var path = '/deluge/api/ui/v1/' + part('scopeID') + '/services/' + part('service') + '/connections/' + part('id') + '/connect';
			var answer = await DRE.json(auth.domainName + path, { method: 'POST', body: body });
			var redirect = DRE.findRedirect(answer);
			if (redirect) {
				show(text('auth.redirecting'));
				location.href = redirect.url;
			} else if (answer.status === 'success') {
				form.hidden = true;
				show(text('auth.connected'));
			} else {
				throw new Error((answer.error && answer.error.message) || answer.message);
			}
		} catch (error) {
			button.disabled = false;
			show(text('auth.failed') + ' ' + error.message, true);
		}
	}

	document.getElementById('dre-title').textContent = text('auth.title');
	fields.forEach(function (field) {
		var label = DRE.el('label', { textContent: field.displayName || field.name }, form);
		var masked = field.type === 'password' && auth.maskSensitiveData !== false;
		DRE.el('input', { name: field.name, type: masked ? 'password' : 'text', required: true }, label);
	});
	var button = DRE.el('button', { type: 'submit', textContent: text('auth.connect') }, form);
	form.addEventListener('submit', connect);
})();
