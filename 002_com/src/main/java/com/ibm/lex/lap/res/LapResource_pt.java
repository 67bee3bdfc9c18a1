/*
 * Supplies the Portuguese strings and size hints for a license-agreement dialog and its
 * command-line prompts, as a java.util.ListResourceBundle. ResourceBundle finds the class by its
 * _pt suffix and calls getContents once to build a key-to-value lookup. Every later getString or
 * getObject call is answered from that lookup. A key not listed here is looked up in a parent
 * bundle if one exists, and otherwise raises MissingResourceException.
 */
package com.ibm.lex.lap.res;

import java.util.ListResourceBundle;

/**
 * Instances are created by ResourceBundle.getBundle through the implicit public no-argument
 * constructor. All data sits in the static table.
 */
public class LapResource_pt extends ListResourceBundle
{
	/**
	 * Each row is a {key, value} pair. The rows are in a different order from the sibling bundles,
	 * which is harmless because lookups go by key. Every value is a String, so the font sizes (10,
	 * 12) and assumed font metrics (10 by 16) must be parsed by whoever reads them. The CLI texts,
	 * and the numbered English and clilangname menu lines at the end, finish with \n; climsg1 does
	 * not.
	 */
	static final Object[][] contents =
		{
			{ "winfontSize", "10" },
			{ "unixfontSize", "12" },

			{
				"declinedMsgB",
				"O Cliente deseja realmente declinar o contrato de licença?"},
			{
				"declinedMsgA",
				"O Cliente selecionou declinar o contrato de licença. A instalação não foi concluída. O Cliente poderá reiniciar a instalação mais tarde ou poderá devolver o Programa à parte (Acme ou seu revendedor) de quem ele adquiriu e solicitar um reembolso."},
			{ "print", "Imprimir"},
			{ "accept", "Aceitar"},
			{ "title", "Contrato de Licença de Software"},
			{ "no", "Não" },
			{
				"heading",
				"Leia cuidadosamente o contrato de licença anexo antes de usar o Programa."+
				" Ao selecionar \"Aceitar\" abaixo ou ao usar o Programa, o Cliente concorda em aceitar os termos deste contrato. "+
				"Se o Cliente selecionar \"Declinar\", a instalação não será concluída e o Cliente não poderá usar o Programa."},
			{ "yes", "Sim" },
			{ "language.toggle", "Português" },
			{ "decline", "Declinar"},
			// keys for the command-line version
			{ "clilangmsg", "Contrato de Licença de Software\n"},
			{
				"clilang2msg",
				"Por favor introduza o número que correspondente"
						+ " a língua que você prefere.\n"},
			{
				"climsg1",
				"Contrato de Licença de Software"},
			{ "climsg2",
					"Digite/Prima a tecla Enter "
						+ "para visualizar o Contrato de Licença na sua tela/ecran. "
						+ "Por Favor leia o Contrato cuidadosamente antes de instalar o Programa. "
						+ "Depois de ler o contrato, o Cliente terá a oportunidade de aceitar "
						+ "ou rejeitar o contrato. "
						+ "Se o Cliente escolher rejeitar o contrato, a instalação não será feita "
						+ "e o Cliente não poderá utilizar o Programa.\n"},
			{
				"clicontmsg",
					"Digite/Prima a tecla Enter "
						+ "para continuar a visualizar o contrato de licença, "
						+ "ou, Digite/Prima 1 para aceitar o contrato, 2 para rejeitar o contrato "
						+ "ou 99 para voltar a tela/ecran anterior.\n"},
			{
				"clicfmmsg",
					"O Cliente selecionou rejeitar a licença. "
						+ "A Instalação do Programa terminará. "
						+ "Se o Cliente estiver a certeza de que quer rejeitar "
						+ "o contrato de licença,"
						+ " digite/prima 2 novamente para confirmar. "
						+ "De outra maneira,"
						+ " digite/prima 1 para aceitar com o contrato de licença, "
						+ "ou digite/prima Enter para continuar a ler o contrato.\n"},
			{
				"cliaccmsg",
					"O Cliente acabou de ver o Contrato de Licença. "
						+ "Digite 1 para aceitar o contrato ou 2 para rejeitá-lo. "
						+ "Se o Cliente escolher rejeitar, a instalação não será feita "
						+ "e o Cliente não poderá utilizar o Programa.\n"},
			{ "assumedFontWidth", "10" },
			{ "assumedFontHeight", "16" },
			{
				"iswi_heading_key",
				"Por Favor, leia cuidadosamente o contrato de licença a seguir." },
			{
				"iswi_accept_key",
				"Eu concordo com os termos no contrato de licença" },
			{
				"iswi_decline_key",
				"Eu não concordo com os termos no contrato de licença" },
				{ "English", "1. Inglês\n"	},
			{ "clilangname", "2. Português\n"	}
	};

	/**
	 * A private constant outside contents, so getString can never return it.
	 */
	private final static String copyright_notice =
		"Licensed Materials - Property of Acme "
			+ "(c) Copyright Acme Ltd. YEAR     All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
			+ "by GSA ADP Schedule Contract with Acme Ltd.";

	/**
	 * Called by ListResourceBundle when it first needs the lookup, and returns the same static
	 * array every time.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
