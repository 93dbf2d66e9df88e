// Lists the native plugins that the app defined in window.Capacitor.
window.addEventListener('load', function () {
  var names = Object.keys((window.Capacitor && window.Capacitor.Plugins) || {});
  document.getElementById('plugins').textContent = 'Plugins: ' + (names.join(', ') || 'none');
});
