package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.core.SequenceTimer;
import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.ComponentHandler;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.data.Module;
import com.ibm.it.rome.slm.runtime.data.ModuleHandler;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.runtime.data.Vendor;
import com.ibm.it.rome.slm.runtime.data.VendorHandler;
import com.ibm.it.rome.slm.scp.client.CatalogUpdateClient;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Questa classe si occupa di controllare la presenza di aggiornamenti dei dati di catalogo
 * e, qualora ciò sia necessario, di scaricarli dal GMT.
 */
public class CatalogUpdate {
	/**
	 * Contatta il GMT per scoprire se sono stati aggiornati i dati di catalogo ed eventualmente li scarica.
	 * @return <code>true</code> se l'anagrafica e' stata scaricata con successo.
	 */
	public boolean receiveCatalog() {
		Transaction trans = null;
		int code, error;
		String bufferTimeStr;
		ControlManager ctmgr;
		Vendor vendor;
		Component component, ncomp;
		Set unknown;
		Long compID;
		TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
		CatalogUpdateClient client = new CatalogUpdateClient();
		ComponentHandler chnd;
		VendorHandler vhnd;
		ModuleHandler mhnd;
		List vendors, components, modules;
		Module module, nmod;
		long sequenceTime, linkedComponents[];
		boolean toCache;

		ctmgr = ControlManager.getInstance();
		bufferTimeStr = ctmgr.getControl("catalogUpdateTime");
		trace.trace("Receiving catalog (last time : {0})", bufferTimeStr); 
		// The saved control value must be a numeric string; otherwise parseLong throws outside any
		// catch block.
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
				// Il catalogo e' stato ricevuto: lo salva in un'unica transazione
				trace.trace("Catalog received successfully");
				try {
					// Determina il timestamp della sequenza
					sequenceTime = SequenceTimer.getInstance().getTime();

					// Apre la transazione
					trans = new Transaction();
					vhnd = new VendorHandler(trans);
					chnd = new ComponentHandler(trans);
					mhnd = new ModuleHandler(trans);

					// Cattura i dati ricevuti dal GMT
					vendors = client.getVendors();
					components = client.getComponents();
					modules = client.getModules();

					// Salva i fornitori ricevuti
					for (Iterator iter = vendors.iterator(); iter.hasNext(); ) {
						vendor = (Vendor)iter.next();
						trace.data("Storing vendor {0}", vendor);
						vhnd.storeVendor(vendor);
					}

					// Elabora i componenti aggiornando quelli preesistenti ed aggiungendo quelli nuovi
					// In caso di componenti nuovi imposta i flag ai valori iniziali
					// Se il componente alla fine risultasse di cache dovra' essere aggiornato il tempo di cache
					for (Iterator iter = components.iterator(); iter.hasNext(); ) {
						ncomp = (Component)iter.next();
						// New components start active, not under license control and not in the
						// cache. Existing ones get only their descriptive fields refreshed, which
						// keeps their local flags.
						if ((component = chnd.loadComponent(ncomp.getID())) == null) {
							trace.trace("Creating new component");
							component = ncomp;
							component.setParentID(0);
							component.setActive(true);
							component.setLicenseControl(false);
							component.setNeedResponse(false);
							component.setRunOffline(true);
							component.setRuntime(false);
							component.setCacheTime(0);
						}
						else {
							trace.trace("Updating existing component");
							component.setName(ncomp.getName());
							component.setVersion(ncomp.getVersion());
							component.setOsName(ncomp.getOsName());
							component.setCategory(ncomp.getCategory());
							component.setDescription(ncomp.getDescription());
							component.setVendorID(ncomp.getVendorID());
						}

						// Aggiorna il tempo di cache
						if (component.isRuntime())
							component.setCacheTime(sequenceTime);

						// Salva il componente
						trace.data("Storing component {0}", component);
						chnd.storeComponent(component);
					}

					// Elabora i dati forniti per i moduli aggiornando quelli preesistenti ed aggiungendo quelli
					// nuovi; per quelli preesistenti aggiorna anche l'elenco dei link
					// Cerca poi i componenti collegati: se il modulo e' di cache vi trascina i componenti,
					// altrimenti e' un componente di cache a trascinare il modulo in cache
					unknown = new HashSet();
					for (Iterator iter = modules.iterator(); iter.hasNext(); ) {
						nmod = (Module)iter.next();
						linkedComponents = nmod.getLinkedComponents();
						// Only modules that already exist get their links rebuilt here. A new
						// module keeps the links it arrived with.
						if ((module = mhnd.loadModule(nmod.getID())) == null) {
							trace.trace("Creating new module");
							module = nmod;
							module.setType(1);
							module.setRuntime(false);
							module.setCacheTime(0);
						}
						else {
							trace.trace("Updating existing module");
							module.setName(nmod.getName());
							module.setSize(nmod.getSize());
							module.setChecksum(nmod.getChecksum());
							module.setOsName(nmod.getOsName());
							module.clearAllComponents();
							module.linkAllComponents(linkedComponents);
						}

						// Elabora i componenti collegati per verificare se vadano messi in cache
						toCache = module.isRuntime();
						for (int k = 0; k < linkedComponents.length; ++k) {
							component = null;
							// Linked IDs that have no stored component are ignored.
							if ((component = chnd.loadComponent(linkedComponents[k])) != null) {
								if (toCache == true) {
									if (!component.isRuntime()) {
										// Il componente va messo in cache perche' associato ad un modulo di cache
										trace.trace("Module drags to cache component {0}", linkedComponents[k]);
										// These components are cached after all modules are
										// processed, not inside this loop, so the decisions made
										// here rest on the state before this message.
										unknown.add(new Long(linkedComponents[k]));
									}
								}
								else {
									if (component.isRuntime()) {
										// E' un componente di cache che trascina il modulo in cache
										trace.trace("Component {0} drags to cache module", linkedComponents[k]);
										module.setRuntime(true);
									}
								}
							}
						}

						// Se e' stato calcolato che il modulo puo' andare in cache si salva il tempo
						// corrente anche per il tempo di cache del modulo
						if (module.isRuntime())
							module.setCacheTime(sequenceTime);

						// Salva il modulo
						trace.data("Storing module {0}", module);
						mhnd.storeModule(module);
					}

					// Mette in cache i componenti trascinati dai moduli di cache
					for (Iterator iter = unknown.iterator(); iter.hasNext(); ) {
						compID = (Long)iter.next();
						// The component is assumed to exist, because its ID was added only after a
						// successful load in this same transaction.
						component = chnd.loadComponent(compID);
						component.setRuntime(true);
						component.setCacheTime(sequenceTime);
						trace.data("Caching component {0}", component);
						chnd.storeComponent(component);
					}

					// Chiude la transazione
					trans.commit();

					// L'anagrafica e' stata scaricata con successo: aggiorna il tempo di scaricamento
					ctmgr.setControl("catalogUpdateTime", new Long(client.getDownloadTime()).toString());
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
