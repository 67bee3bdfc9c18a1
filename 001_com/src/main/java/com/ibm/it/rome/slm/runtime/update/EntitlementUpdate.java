package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.core.SequenceTimer;
import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.ComponentHandler;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.data.License;
import com.ibm.it.rome.slm.runtime.data.LicenseHandler;
import com.ibm.it.rome.slm.runtime.data.Module;
import com.ibm.it.rome.slm.runtime.data.ModuleHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.runtime.data.User;
import com.ibm.it.rome.slm.runtime.data.UserHandler;
import com.ibm.it.rome.slm.scp.client.EntitlementUpdateClient;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Questa classe si occupa di controllare la presenza di aggiornamenti dei dati di entitlement
 * e, qualora ciò sia necessario, di scaricarli dal GMT.
 */
public class EntitlementUpdate {
	/**
	 * Contatta il GMT per scoprire se sono stati aggiornati i dati di entitlement ed eventualmente li scarica.
	 * @return <code>true</code> se l'anagrafica e' stata scaricata con successo.
	 */
	public boolean receiveEntitlement() {
		Transaction trans = null;
		int code, error;
		boolean scan = true;
		String bufferTimeStr;
		ControlManager ctmgr;
		ResultIterator iter2;
		User user;
		Component component, ncomp;
		Set unknown;
		TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
		EntitlementUpdateClient client = new EntitlementUpdateClient();
		ComponentHandler chnd;
		UserHandler uhnd;
		List licenses, components, users;
		Module module;
		License license;
		LicenseHandler lhnd;
		ModuleHandler mhnd;
		long cacheTime;

		ctmgr = ControlManager.getInstance();
		bufferTimeStr = ctmgr.getControl("entitlementUpdateTime");
		trace.trace("Receiving entitlement (last time : {0})", bufferTimeStr); 
		code = client.setDownloadTime(Long.parseLong(bufferTimeStr));
		if (code != 0) {
			trace.trace("Communication error: value {0}", code);
			client.send(false);
		}
		else if (!client.send(true)) {
			trace.trace("Communication error: send");
		}
		else {
			error = client.getServiceError();

			switch (error) {
			case 0:
				// L'entitlement e' stato ricevuto: lo salva in un'unica transazione
				trace.trace("Entitlement received successfully");
				try {
					// Determina il timestamp del messaggio
					cacheTime = SequenceTimer.getInstance().getTime();

					// Apre la transazione
					trans = new Transaction();
					chnd = new ComponentHandler(trans);
					lhnd = new LicenseHandler(trans);
					mhnd = new ModuleHandler(trans);
					uhnd = new UserHandler(trans);

					// Disattiva il collegamento dei link
					mhnd.bindLinks(false);
					lhnd.bindLinks(false);

					// Cattura i dati ricevuti dal GMT
					licenses = client.getLicenses();
					components = client.getComponents();
					users = client.getUsers();

					// Scandisce i componenti aggiornando i valori restituiti
					// I componenti non presenti sul database vengono saltati
					unknown = new HashSet();
					for (Iterator iter = components.iterator(); iter.hasNext(); ) {
						// Cerca il componente fra i dati preesistenti e lo aggiorna
						ncomp = (Component)iter.next();
						if ((component = chnd.loadComponent(ncomp.getID())) == null) {
							// Se non fosse noto segnala che la verifica dei dati di licenza
							// dovra' saltare i record riferiti a questo componente
							trace.data("Skipping unknown component {0}", ncomp);
							unknown.add(new Long(ncomp.getID()));
							scan = false;
						}
						else {
							// Aggiorna i dati dell'oggetto
							component.setActive(ncomp.isActive());
							component.setLicenseControl(ncomp.getLicenseControl());
							component.setNeedResponse(ncomp.getNeedResponse());
							component.setRunOffline(ncomp.getRunOffline());

							// Tutti i componenti ricevuti sono di cache
							component.setRuntime(true);
							component.setCacheTime(cacheTime);

							// Lo salva sul database
							trace.data("Storing component {0}", component);
							chnd.storeComponent(component);

							// Rimuove ogni licenza del database che non sia presente nell'elenco ricevuto
							iter2 = lhnd.loadLicensesByComponent(ncomp.getID());
							// contains relies on License equality to match stored licenses against
							// the received ones. A license not in the list is deleted.
							while (iter2.hasNext()) {
								license = (License)iter2.next();
								if (!licenses.contains(license)) {
									trace.trace("Removing deleted license {0}", license);
									lhnd.removeLicense(license.getID());
								}
							}
							iter2.close();

							// Mette in cache i moduli collegati al componente
							iter2 = mhnd.loadModulesByComponent(ncomp.getID());
							while (iter2.hasNext()) {
								module = (Module)iter2.next();
								if (!module.isRuntime()) {
									module.setRuntime(true);
									module.setCacheTime(cacheTime);
									trace.data("Dragging to cache module {0}", module);
									mhnd.storeModule(module);
								}
							}
							iter2.close();
						}
					}

					// Elabora l'elenco degli utenti
					for (Iterator iter = users.iterator(); iter.hasNext(); ) {
						user = (User)iter.next();
						trace.data("Storing user {0}", user);
						uhnd.storeUser(user);
					}

					// Attiva il link fra licenze e utenti
					lhnd.bindLinks(true);

					// Salva tutte le licenze ricevute dal GMT saltando i record riferiti
					// a componenti sconosciuti
					for (Iterator iter = licenses.iterator(); iter.hasNext(); ) {
						license = (License)iter.next();
						if (unknown.contains(new Long(license.getComponentID()))) {
							trace.data("Unknown component: skipping license {0}", license);
							scan = false;
						}
						else {
							trace.data("Storing license {0}", license);
							lhnd.storeLicense(license);
						}
					}

					// Rimuove gli utenti non collegati e chiude la transazione
					uhnd.removeUnlinkedUsers();
					trans.commit();

					// L'anagrafica e' stata scaricata con successo: aggiorna il tempo di scaricamento
					// L'aggiornamento del tempo salta se non e' stato scaricato correttamente
					// uno dei componenti
					if (scan)
						ctmgr.setControl("entitlementUpdateTime", new Long(client.getDownloadTime()).toString());
					return true;
				}
				catch (SlmException slme) {
					if (trans != null) {
						try {
							trans.rollback();
						}
						catch (SlmException slme1) {
							// Ignora l'errore di rollback
						}
					}
				}
				break;

			case -501:
				// Il server e' sconosciuto: va ripiegato
				RuntimeCore.getInstance().forcePlugin();
				trace.trace("Request refused: unknown server");
				break;

			case -999:
				// Errore interno del server
				trace.trace("Internal error on admin server");
				break;

			default:
				// Codice di ritorno non previsto
				trace.debug("Unknown return code: value {0}", error);
				break;
			}
		}
		return false;
	}
}
