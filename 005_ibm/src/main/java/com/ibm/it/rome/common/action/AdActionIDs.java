/*
 * Declares the admin console's action identifiers as String constants and adds them to the
 * identifiers inherited from CmnActionIDs, so any type that extends or implements AdActionIDs sees
 * both sets under plain names. Every action identifier begins with ad_, and most are the constant
 * name in lower case; a few differ from their names, so compare against the constant itself, not a
 * string rebuilt from the name. The fields hold no state and need no call order. As compile-time
 * constants, their values are copied into each class that uses them, so changing one means
 * recompiling those classes.
 */
package com.ibm.it.rome.common.action;

/**
 * The interface <code>AdActionIDs</code> lists the possible action
 * that manage a admin console session.
 * All of the actions extend the set of action <code>CmnActionIDs</code>
 *
 * @see			CmnActionIDs
 */
public interface AdActionIDs
	extends CmnActionIDs
{

	/**
	 * Interface fields are implicitly public, static and final, so this notice is inherited by
	 * every implementer along with the action IDs. It is the only constant declared here that is
	 * not an ad_ identifier.
	 */
	static final String COPYRIGHT =
		"(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

    /**
     * An ID that comes in from a request is a separate String object, so compare it with equals().
     * Using == only matches another reference to these interned literals.
     */
    static final String AD_LI_01            = "ad_li_01";
    static final String AD_LI_R             = "ad_li_r";
    static final String AD_LI_02            = "ad_li_02";
    static final String AD_LO               = "ad_lo";
    /**
     * ad_s_p is a string prefix of ad_s_p_w, so matching with startsWith instead of equality would
     * send both to one handler. Prefix pairs like this occur throughout, for example ad_p_l_a_p
     * and ad_p_l_a_p_01.
     */
    static final String AD_S_P              = "ad_s_p";
    static final String AD_S_P_W            = "ad_s_p_w";
    static final String AD_S_C              = "ad_s_c";
    static final String AD_C_T              = "ad_c_t";
    static final String AD_IPLA_R_E         = "ad_ipla_r_e";  
    static final String AD_INFO             = "ad_info"; 
    /**
     * These four values differ only in the trailing 01 to 04. Each is its own key, and nothing
     * here ties them into a sequence.
     */
    static final String AD_V_I_S_01         = "ad_v_i_s_01";
    static final String AD_V_I_S_02         = "ad_v_i_s_02";
    static final String AD_V_I_S_03         = "ad_v_i_s_03";
    static final String AD_V_I_S_04         = "ad_v_i_s_04";
    /**
     * From here through AD_V_I_TR_S, the value has an s segment the name lacks: AD_V_I_P_S holds
     * ad_v_i_s_p_s. These values therefore share the ad_v_i_s prefix of the numbered IDs above.
     */
    static final String AD_V_I_P_S          = "ad_v_i_s_p_s";
    static final String AD_V_I_A_S          = "ad_v_i_s_a_s";
    static final String AD_V_I_D_S          = "ad_v_i_s_d_s";
    static final String AD_V_I_TR_S         = "ad_v_i_s_tr_s";
    /**
     * This value keeps IAF in upper case. Any comparison that lowercases the incoming ID first, or
     * ignores case, will not behave like equals() on this constant.
     */
    static final String AD_V_I_IAF          = "ad_v_i_IAF";  
    /**
     * The ad_u_s identifiers run as five ending in _s, then six ending in _v. ad_u_s_h_p_s_v and
     * ad_u_s_h_l_s_v differ from ad_u_s_p_s_v and ad_u_s_l_s_v only by an inserted h segment.
     */
    static final String AD_U_S_P_S          = "ad_u_s_p_s";
    static final String AD_U_S_A_S          = "ad_u_s_a_s";
    static final String AD_U_S_D_S          = "ad_u_s_d_s";
    static final String AD_U_S_U_S          = "ad_u_s_u_s";
    static final String AD_U_S_T_S          = "ad_u_s_t_s";
    static final String AD_U_S_P_U_V        = "ad_u_s_p_u_v";
    static final String AD_U_S_P_S_V        = "ad_u_s_p_s_v";
    static final String AD_U_S_H_P_S_V      = "ad_u_s_h_p_s_v";
    static final String AD_U_S_L_U_V        = "ad_u_s_l_u_v";
    static final String AD_U_S_L_S_V        = "ad_u_s_l_s_v";
    static final String AD_U_S_H_L_S_V      = "ad_u_s_h_l_s_v";
    /**
     * The eight ad_i_h values split into three ending in _s and five that begin ad_i_h_d_r or
     * ad_i_h_r_. ad_i_h_r_a is a string prefix of ad_i_h_r_ad.
     */
    static final String AD_I_H_P_S          = "ad_i_h_p_s";
    static final String AD_I_H_A_S          = "ad_i_h_a_s";
    static final String AD_I_H_D_S          = "ad_i_h_d_s";
    static final String AD_I_H_D_R          = "ad_i_h_d_r";
    static final String AD_I_H_R_P          = "ad_i_h_r_p";
    static final String AD_I_H_R_A          = "ad_i_h_r_a";
    static final String AD_I_H_R_AD         = "ad_i_h_r_ad";
    static final String AD_I_H_R_PD         = "ad_i_h_r_pd";
    /**
     * The ad_u_t family covers nine constants. ad_u_t_r is a string prefix of ad_u_t_r_c_s and
     * ad_u_t_r_d.
     */
    static final String AD_U_T_P_S          = "ad_u_t_p_s";
    static final String AD_U_T_D_S          = "ad_u_t_d_s";
    static final String AD_U_T_A_S          = "ad_u_t_a_s";
    static final String AD_U_T_U_S          = "ad_u_t_u_s";
    static final String AD_U_T_O_S          = "ad_u_t_o_s";
    static final String AD_U_T_R            = "ad_u_t_r";
    static final String AD_U_T_R_C_S        = "ad_u_t_r_c_s";
    static final String AD_U_T_R_D          = "ad_u_t_r_d";
    static final String AD_U_T_EXP          = "ad_u_t_exp";
    static final String AD_U_L_P_S          = "ad_u_l_p_s";
    static final String AD_U_L_TP_S         = "ad_u_l_tp_s";
    static final String AD_U_L_TH_S         = "ad_u_l_th_s";
    /**
     * The value is ad_u_l_r, without the second u the constant name suggests. A lookup must use
     * this exact string.
     */
    static final String AD_U_L_U_R          = "ad_u_l_r";
    static final String AD_U_L_A_S          = "ad_u_l_a_s";
    static final String AD_U_L_D_S          = "ad_u_l_d_s";
    static final String AD_U_L_U_S          = "ad_u_l_u_s";
    /**
     * The three ad_l_c values differ only in their last segment.
     */
    static final String AD_L_C_F            = "ad_l_c_f";
    static final String AD_L_C_R            = "ad_l_c_r";
    static final String AD_L_C_PU           = "ad_l_c_pu";
    /**
     * The ad_p_l family is the largest single prefix here, with twenty constants. AD_P_L_A_P and
     * AD_P_L_AP differ only by one underscore, and AD_P_L_SU is a prefix of AD_P_L_SU_C and
     * AD_P_L_SU_P, so any rename must preserve these exact strings.
     */
    static final String AD_P_L_01           = "ad_p_l_01";
    static final String AD_P_L_02           = "ad_p_l_02";
    static final String AD_P_L_A_P_01       = "ad_p_l_a_p_01";
    static final String AD_P_L_A_P_02       = "ad_p_l_a_p_02";
    static final String AD_P_L_AP           = "ad_p_l_ap";
    static final String AD_P_L_A_C          = "ad_p_l_a_c";
    static final String AD_P_L_A_P          = "ad_p_l_a_p";
    static final String AD_P_L_B_D          = "ad_p_l_b_d";
    static final String AD_P_L_CH           = "ad_p_l_ch"; 
    static final String AD_P_L_CR           = "ad_p_l_cr"; 
    static final String AD_P_L_C_F          = "ad_p_l_c_f"; 
    static final String AD_P_L_DE           = "ad_p_l_de"; 
    static final String AD_P_L_L_D          = "ad_p_l_l_d"; 
    static final String AD_P_L_S_C          = "ad_p_l_s_c"; 
    static final String AD_P_L_S_P          = "ad_p_l_s_p"; 
    static final String AD_P_L_SU           = "ad_p_l_su"; 
    static final String AD_P_L_C_L          = "ad_p_l_c_l"; 
    static final String AD_P_L_SU_C         = "ad_p_l_su_c"; 
    static final String AD_P_L_SU_P         = "ad_p_l_su_p"; 
    static final String AD_P_L_R_P          = "ad_p_l_r_p"; 
    /**
     * After the two numbered IDs, the ad_d_l family has five subgroups (prc, prd, dst, trg, usr),
     * and each closes with an _end value. prd, trg and usr use the same six suffixes, so a handler
     * must read the subgroup segment to tell them apart.
     */
    static final String AD_D_L_01           = "ad_d_l_01";
    static final String AD_D_L_02           = "ad_d_l_02";
    static final String AD_D_L_PRC_CH       = "ad_d_l_prc_ch";
    static final String AD_D_L_PRC_DET      = "ad_d_l_prc_det";
    static final String AD_D_L_PRC_DET_1    = "ad_d_l_prc_det_1";
    static final String AD_D_L_PRC_DET_2    = "ad_d_l_prc_det_2";
    static final String AD_D_L_PRC_END      = "ad_d_l_prc_end";
    static final String AD_D_L_PRD_V        = "ad_d_l_prd_v";
    static final String AD_D_L_PRD_D        = "ad_d_l_prd_d";
    static final String AD_D_L_PRD_ADD_1    = "ad_d_l_prd_add_1";
    static final String AD_D_L_PRD_ADD_2    = "ad_d_l_prd_add_2";
    static final String AD_D_L_PRD_SRC      = "ad_d_l_prd_src";
    static final String AD_D_L_PRD_END      = "ad_d_l_prd_end";
    static final String AD_D_L_DST_LST      = "ad_d_l_dst_lst";
    static final String AD_D_L_DST_CH       = "ad_d_l_dst_ch";
    static final String AD_D_L_DST_C        = "ad_d_l_dst_c";
    static final String AD_D_L_DST_D        = "ad_d_l_dst_d";
    static final String AD_D_L_DST_END      = "ad_d_l_dst_end";
    static final String AD_D_L_TRG_V        = "ad_d_l_trg_v";
    static final String AD_D_L_TRG_D        = "ad_d_l_trg_d";
    static final String AD_D_L_TRG_ADD_1    = "ad_d_l_trg_add_1";
    static final String AD_D_L_TRG_ADD_2    = "ad_d_l_trg_add_2";
    static final String AD_D_L_TRG_SRC      = "ad_d_l_trg_src";
    static final String AD_D_L_TRG_END      = "ad_d_l_trg_end";
    static final String AD_D_L_USR_V        = "ad_d_l_usr_v";
    static final String AD_D_L_USR_D        = "ad_d_l_usr_d";
    static final String AD_D_L_USR_ADD_1    = "ad_d_l_usr_add_1";
    static final String AD_D_L_USR_ADD_2    = "ad_d_l_usr_add_2";
    static final String AD_D_L_USR_SRC      = "ad_d_l_usr_src";
    static final String AD_D_L_USR_END      = "ad_d_l_usr_end";
    /**
     * The ad_d_e values: three numbered, then a and cnt.
     */
    static final String AD_D_E_01           = "ad_d_e_01";
    static final String AD_D_E_02           = "ad_d_e_02";
    static final String AD_D_E_03           = "ad_d_e_03";
    static final String AD_D_E_A            = "ad_d_e_a";
    static final String AD_D_E_CNT          = "ad_d_e_cnt";
    /**
     * The ad_s_i_s values: two numbered, then s.
     */
    static final String AD_S_I_S_01         = "ad_s_i_s_01";
    static final String AD_S_I_S_02         = "ad_s_i_s_02";
    static final String AD_S_I_S_S          = "ad_s_i_s_s";
    /**
     * The ad_m_d and ad_m_n families that follow share their suffix patterns (ch_01, ch_02, d,
     * v_a). Only the second segment separates, for example, ad_m_d_d from ad_m_n_d.
     */
    static final String AD_M_D_01           = "ad_m_d_01"; 
    static final String AD_M_D_CH_01        = "ad_m_d_ch_01"; 
    static final String AD_M_D_CH_02        = "ad_m_d_ch_02"; 
    static final String AD_M_D_C_01         = "ad_m_d_c_01"; 
    static final String AD_M_D_C_02         = "ad_m_d_c_02"; 
    static final String AD_M_D_D            = "ad_m_d_d"; 
    static final String AD_M_D_V_A          = "ad_m_d_v_a"; 
    static final String AD_M_N_01           = "ad_m_n_01"; 
    static final String AD_M_N_CH_01        = "ad_m_n_ch_01"; 
    static final String AD_M_N_CH_02        = "ad_m_n_ch_02"; 
    static final String AD_M_N_S            = "ad_m_n_s"; 
    static final String AD_M_N_D            = "ad_m_n_d"; 
    static final String AD_M_N_V_A          = "ad_m_n_v_a"; 
    static final String AD_M_N_CR_01        = "ad_m_n_cr_01"; 
    static final String AD_M_N_CR_02        = "ad_m_n_cr_02"; 
    /**
     * The three ad_m_u values are distinguished only by number.
     */
    static final String AD_M_U_01           = "ad_m_u_01"; 
    static final String AD_M_U_02           = "ad_m_u_02"; 
    static final String AD_M_U_03           = "ad_m_u_03"; 
    /**
     * The ad_m_s family mixes numbered and lettered suffixes. ad_m_s_c_p ends this group and is
     * distinct from the ad_m_c_p value held by AD_M_A_C_P below.
     */
    static final String AD_M_S_01           = "ad_m_s_01"; 
    static final String AD_M_S_02           = "ad_m_s_02"; 
    static final String AD_M_S_U            = "ad_m_s_u"; 
    static final String AD_M_S_C_01         = "ad_m_s_c_01"; 
    static final String AD_M_S_C_02         = "ad_m_s_c_02"; 
    static final String AD_M_S_D            = "ad_m_s_d"; 
    static final String AD_M_S_V_A          = "ad_m_s_v_a"; 
    static final String AD_M_S_M_01         = "ad_m_s_m_01"; 
    static final String AD_M_S_S            = "ad_m_s_s"; 
    static final String AD_M_S_C_P          = "ad_m_s_c_p"; 
    /**
     * The ad_v_a values: ad_v_a_d is a string prefix of ad_v_a_dt.
     */
    static final String AD_V_A_S            = "ad_v_a_s"; 
    static final String AD_V_A_F            = "ad_v_a_f"; 
    static final String AD_V_A_D            = "ad_v_a_d"; 
    static final String AD_V_A_DT           = "ad_v_a_dt";
    /**
     * The ad_m_c values use paired _01 and _02 suffixes for the bare, c and u forms, and a single
     * d.
     */
    static final String AD_M_C_01           = "ad_m_c_01"; 
    static final String AD_M_C_02           = "ad_m_c_02"; 
    static final String AD_M_C_C_01         = "ad_m_c_c_01"; 
    static final String AD_M_C_C_02         = "ad_m_c_c_02"; 
    static final String AD_M_C_D            = "ad_m_c_d"; 
    static final String AD_M_C_U_01         = "ad_m_c_u_01"; 
    static final String AD_M_C_U_02         = "ad_m_c_u_02"; 
    /**
     * The ad_m_a values mirror the c, d, numbered and u suffixes used by ad_m_c above.
     */
    static final String AD_M_A_C_01         = "ad_m_a_c_01"; 
    static final String AD_M_A_C_02         = "ad_m_a_c_02"; 
    static final String AD_M_A_D            = "ad_m_a_d"; 
    static final String AD_M_A_01           = "ad_m_a_01"; 
    static final String AD_M_A_02           = "ad_m_a_02"; 
    static final String AD_M_A_U            = "ad_m_a_u"; 
    /**
     * These two values start with ad_m_c, not ad_m_a, so they sit in the ad_m_c string space
     * despite their names. Both differ from every ad_m_c value above.
     */
    static final String AD_M_A_C_P          = "ad_m_c_p"; 
    static final String AD_M_A_C_P_EX       = "ad_m_c_p_ex"; 
    /**
     * The ad_d_p values: r_ and f_ subgroups follow the create, change and delete forms.
     */
    static final String AD_D_P_01           = "ad_d_p_01"; 
    static final String AD_D_P_CR           = "ad_d_p_cr"; 
    static final String AD_D_P_CH           = "ad_d_p_ch"; 
    static final String AD_D_P_DE           = "ad_d_p_de"; 
    static final String AD_D_P_R_A          = "ad_d_p_r_a"; 
    static final String AD_D_P_R_C          = "ad_d_p_r_c"; 
    static final String AD_D_P_F_A          = "ad_d_p_f_a";
    static final String AD_D_P_F_C          = "ad_d_p_f_c";
    static final String AD_D_P_F_D          = "ad_d_p_f_d";
    /**
     * The four ad_d_c_f values differ only in the trailing 01 to 04.
     */
    static final String AD_D_C_F_01         = "ad_d_c_f_01";
    static final String AD_D_C_F_02         = "ad_d_c_f_02";
    static final String AD_D_C_F_03         = "ad_d_c_f_03";
    static final String AD_D_C_F_04         = "ad_d_c_f_04";
    /**
     * ad_m_c is a string prefix of every ad_m_ct value, so prefix matching on ad_m_c would also
     * catch this whole family.
     */
    static final String AD_M_CT_CH          = "ad_m_ct_ch";
    static final String AD_M_CT_CR          = "ad_m_ct_cr";
    static final String AD_M_CT_D           = "ad_m_ct_d";
    static final String AD_M_CT_01          = "ad_m_ct_01";
    static final String AD_M_CT_02          = "ad_m_ct_02";
    static final String AD_M_CT_U_01        = "ad_m_ct_u_01";
    static final String AD_M_CT_U_02        = "ad_m_ct_u_02";
    static final String AD_M_CT_U_03        = "ad_m_ct_u_03";
    static final String AD_M_CT_V_L         = "ad_m_ct_v_l";
    static final String AD_M_CT_SBT         = "ad_m_ct_sbt";
    static final String AD_M_CT_APL         = "ad_m_ct_apl";
    /**
     * The two ad_u_u values differ only in their final letter.
     */
    static final String AD_U_U_F            = "ad_u_u_f";
    static final String AD_U_U_R            = "ad_u_u_r";
    /**
     * These values pair _s_f and _m_f per middle letter: p, a and d have both, u has only _m_f,
     * and t has only _s_f.
     */
    static final String AD_D_P_S_F          = "ad_d_p_s_f";
    static final String AD_D_P_M_F          = "ad_d_p_m_f";
    static final String AD_D_A_S_F          = "ad_d_a_s_f";
    static final String AD_D_A_M_F          = "ad_d_a_m_f";    
    static final String AD_D_D_S_F          = "ad_d_d_s_f";
    static final String AD_D_D_M_F          = "ad_d_d_m_f";
    static final String AD_D_U_M_F          = "ad_d_u_m_f";    
    static final String AD_D_T_S_F          = "ad_d_t_s_f";    
    /**
     * The ad_e_i values: one numbered u and two ending in _s and _f.
     */
    static final String AD_E_I_U_1          = "ad_e_i_u_1";
    static final String AD_E_I_N_S          = "ad_e_i_n_s";
    static final String AD_E_I_N_F          = "ad_e_i_n_f";
    /**
     * The last family, ad_s_c_f, has two numbered values and two ending in _p_s and _n_s.
     */
    static final String AD_S_C_F_01         = "ad_s_c_f_01";
    static final String AD_S_C_F_02         = "ad_s_c_f_02";
    static final String AD_S_C_F_P_S        = "ad_s_c_f_p_s";
    static final String AD_S_C_F_N_S        = "ad_s_c_f_n_s";
}
