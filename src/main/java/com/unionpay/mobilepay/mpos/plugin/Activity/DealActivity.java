/*
 * Shows a user agreement screen built on a ViewFlipper. Page 0 holds an intro paragraph and four
 * underlined, clickable section headings, and pages 1 to 4 each hold one section's full text and a
 * close button. onCreate inflates the layout, registers the activity with ActivityStack, and fills
 * page 0, then calls bindViews to fill the four detail pages and wire their close buttons. onClick
 * is the single listener for every clickable view and switches the flipper's page. The back key
 * finishes the activity.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dallanex.union.main.BaseTitleActivity;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;

/**
 * The activity is its own click listener, so every heading, close button and the more button route
 * into the one onClick method below.
 */
public class DealActivity extends BaseTitleActivity implements
		View.OnClickListener {

	/**
	 * Child order in the layout is part of the contract: child 0 is the overview and children 1 to
	 * 4 are the detail pages, in the same order as the headings. Reordering the layout's children
	 * would send headings to the wrong page.
	 */
	ViewFlipper agreementFlipper;

	/**
	 * The intro paragraph shown at the top of the overview page.
	 */
	TextView introText;

	/**
	 * Clickable section headings on page 0. onClick tells them apart by object reference, so these
	 * fields must hold the exact view instances that have the listener attached.
	 */
	TextView tabOneText;
	TextView tabTwoText;
	TextView tabThreeText;
	TextView tabFourText;

	/**
	 * Text views on detail pages 1 to 4, filled with fixed agreement text in bindViews.
	 */
	TextView detailOneText;
	TextView detailTwoText;
	TextView detailThreeText;
	TextView detailFourText;

	/**
	 * One close button per detail page. Each of them returns the flipper to the overview page.
	 */
	Button shutOneButton;
	Button shutTwoButton;
	Button shutThreeButton;
	Button shutFourButton;
	/**
	 * Header button that opens MoreActivity. It is looked up by name because the id belongs to a
	 * shared title layout.
	 */
	private ImageButton moreButton;


	/**
	 * Only delegates to BaseTitleActivity, so back navigation through the title bar keeps the base
	 * class behavior unchanged.
	 */
	@Override
	public void goBack() {
		super.goBack();
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The title is fixed text, not a string resource, so it does not follow locale changes.
		setTitleText("用户协议");

		// Every findViewById call below depends on this layout being inflated first. Moving any
		// lookup above this line would return null views.
		setContentView(R.layout.plugin_unionpay_activity_agreement);
		// Registers this instance with the shared ActivityStack so code elsewhere can reach it.
		ActivityStack.addActivity(this);

		// Ids are resolved by name at runtime with getIdentifier instead of R.id constants.
		// getIdentifier returns 0 for a name the package does not define, and findViewById then
		// finds no view. Because of this, every name used here must exist in the inflated layout.
		moreButton = (ImageButton) findViewById(getResources().getIdentifier(
				"allpageMoreBtn", "id", getPackageName()));
		moreButton.setOnClickListener(this);

		agreementFlipper = new ViewFlipper(this.getApplicationContext());
		// The flipper used for navigation is the one declared in the layout, since that one holds
		// the five pages.
		agreementFlipper = (ViewFlipper) findViewById(getResources()
				.getIdentifier("deal_flipper", "id", getPackageName()));
		introText = (TextView) findViewById(getResources().getIdentifier(
				"tvagreement_zero", "id", getPackageName()));
		// Plain text, not HTML. The leading tab characters give the paragraph its first-line
		// indent.
		introText
				.setText("\t\t本服务协议的双方是星桥公司（以下简称\"星桥\"）及星桥手机支付收银台的注册用户（以下简称\"您\"）。星桥同意按照本协议的规定及其变更的内容为您提供相关服务。为获得星桥提供的服务，请您认真阅读本协议的全部内容。"
						);
		// The same grey is used for the intro and all four detail texts, while the headings use
		// blue.
		introText.setTextColor(Color.parseColor("#4c596e"));
		
		tabOneText = (TextView) findViewById(getResources().getIdentifier(
				"tvagreement_one", "id", getPackageName()));
		// Html.fromHtml turns the <u> tag into an underline span. This is what makes the heading
		// look like a link, since setText on a plain String would show the tags literally.
		tabOneText.setText(Html
				.fromHtml("<u>第一部分 星桥用户服务协议通用条款</u>"));
		tabTwoText = (TextView) findViewById(getResources().getIdentifier(
				"tvagreement_two", "id", getPackageName()));
		tabTwoText
				.setText(Html.fromHtml("<u>第二部分 星桥在线支付专用条款</u>"));
		tabThreeText = (TextView) findViewById(getResources().getIdentifier(
				"tvagreement_three", "id", getPackageName()));
		tabThreeText.setText(Html.fromHtml("<u>第三部分 星桥移动支付专用条款</u>"));
		tabFourText = (TextView) findViewById(getResources().getIdentifier(
				"tvagreement_four", "id", getPackageName()));
		tabFourText.setText(Html.fromHtml("<u>第四部分 星桥钱包专用条款</u>"));

		// All four headings share one link blue, to set them apart from the grey body text.
		tabOneText.setTextColor(Color.parseColor("#0063cb"));
		tabTwoText.setTextColor(Color.parseColor("#0063cb"));
		tabThreeText.setTextColor(Color.parseColor("#0063cb"));
		tabFourText.setTextColor(Color.parseColor("#0063cb"));
		
		// Registering all four headings on this activity is what makes them tappable. Without
		// this, onClick never receives them and the detail pages cannot be reached.
		tabOneText.setOnClickListener(this);
		tabTwoText.setOnClickListener(this);
		tabThreeText.setOnClickListener(this);
		tabFourText.setOnClickListener(this);

		// This must run after setContentView for the same reason as the lookups above. It finishes
		// setting up the detail pages before the activity is shown.
		this.bindViews();

	}

	/**
	 * Fills the four detail pages with fixed multi-line text, built from string pieces joined with
	 * "\n" line breaks, and attaches this activity to each page's close button. Each text view and
	 * button is found by its resource name, so a missing name in the layout leaves that field
	 * null.
	 */
	private void bindViews() {

		// Section one, shown as flipper child 1 when tabOneText is tapped.
		detailOneText = (TextView) findViewById(getResources().getIdentifier(
				"tvagreement_one_detail", "id", getPackageName()));
		detailOneText.setTextColor(Color.parseColor("#4c596e"));
		detailOneText
				.setText("一、    定义\n"
						+ "1、“星桥用户”，指在星桥网站及星桥授权的其他渠道成功注册星桥账户的持卡人。未在星桥网站及相关平台注册，但根据星桥与合作商户的协议，使用合作商户账号登录并使用星桥产品与服务的用户，在星桥与该商户合作期间，视为星桥用户。\n"
						+ "2、“星桥账户”，指星桥用户注册成功后系统生成的相关电子账户，用于存储用户的相关个人信息、被关联的银行卡信息以及星桥服务的使用信息等。\n"
						+ "3、“银行卡关联”，指您注册成为星桥用户后，将您的银行卡卡号与您注册的星桥账户建立关联关系的行为。\n"
						+ "4、“通用条款”，指适用于星桥在本协议项下提供的全部服务的条款。\n"
						+ "5、“专用条款”，指适用于星桥提供的特定服务的条款。\n"
						+ "二、陈述与保证\n"
						+ "1、您确认，在您注册成为星桥用户前，您已充分阅读、理解并接受本协议的全部内容，一旦您勾选“同意”，即表示您确认对本协议全部内容已充分理解并完全接受。\n"
						+ "2、您确认，您同意接受本协议并申请注册星桥账户时，您具有完全民事权利能力和民事行为能力，能够独立承担民事责任；本协议内容不受您所属国家或地区法律的排斥。不具备前述条件的，您应立即停止申请使用本服务。\n"
						+ "3、您同意，星桥有权根据业务发展需要对本协议的内容予以变更，并在星桥网站公告，无需另行单独通知您。变更后的协议内容一经公布即代替原来的协议内容，您须定期审阅本协议及其变更后的内容。若您不同意星桥对本协议所作的变更，您应立即停止使用本协议下服务或注销星桥账户。若您在本协议内容公告变更后继续使用本协议下服务，表示您已充分阅读、理解并接受修改后的协议内容，也将遵循修改后的协议内容使用本协议下服务。\n"
						+ "4、您确认并同意，您在使用本服务过程中与商户就其提供的商品或服务产生的任何争议或纠纷与星桥无关，您应与商户自行协商解决。\n"
						+ "5、您知悉并同意，星桥或其关联公司将根据不同用户的特点，通过手机等通讯工具向您提供相关信息推送服务，推送的信息包括但不限于服务信息、优惠信息、优惠券、电子票。如您不同意星桥或其关联公司向您推送上述信息，您可致电555-0100解除该信息推送服务。\n"
						+ "6、您确认已经按照星桥的提醒，充分了解并同意本协议中免除和限制星桥责任，可能加重您责任或排除您权利的条款。\n"
						+ "三、  星桥账户规则\n" + "（一）账户获取\n"
						+ "1、您注册星桥用户成功后，将获得星桥授予您的星桥账户使用权。星桥账户的所有权归星桥所有。星桥账户仅限您个人使用，禁止赠与、借用、租用、转让或出售，否则造成的任何损失由您本人自行承担，并且星桥有权单方暂停或终止该星桥账户的使用。\n"
						+ "2、您应保证注册星桥用户时提供的信息是您本人的信息，并保证该等信息的真实、准确、完整，否则，由此引发的一切后果由您本人自行承担，星桥不承担任何责任。\n"
						+ "3、如您注册星桥用户时提供的个人信息有任何变更，您应及时登录星桥账户更新个人信息，否则由此造成的一切后果由您本人自行承担，星桥不承担任何责任。\n"
						+ "（二）账户使用\n"
						+ "1、您注册星桥用户成功后，可以登录星桥网站以及星桥的各服务平台。但您在使用本协议下星桥提供的服务前，需要仔细阅读该服务的专用条款，并按照要求补充完整相关的信息，否则您可能无法使用该服务。\n"
						+ "2、您应妥善保管您的星桥账户用户名和密码，并定期更改密码，以保证星桥账户的安全性。因您保管不善或未定期更改密码而导致星桥账户被他人非法使用，您应自行承担一切后果，星桥对此不承担任何责任。\n"
						+ "3、您知晓并同意由于网络的特性，星桥无法对使用您星桥账户的人员进行核对，因此通过您的星桥账户在星桥网站和服务产品平台进行的任何行为均视为您本人所为，您将承担一切后果。如您发现您的星桥账户被恶意使用，您应及时告知星桥，星桥可以采取冻结账户等措施以保护您的权益。您理解并同意星桥对您的冻结请求需要合理期限采取行动，星桥对冻结账户前已经产生的损失不承担任何责任。\n"
						+ "4、您知悉并同意，星桥可能与相关商户进行合作，实现您用星桥账户登录相关商户平台。您登录商户平台即视为您同意该商户对其用户的相关要求、规定。您与该商户之间产生的任何争议，应由您与该商户自行协商解决，星桥对此不承担任何责任。\n"
						+ "（三）账户冻结和注销\n"
						+ "1、如您不希望继续使用星桥账户，可以致电星桥555-0100客服热线要求注销。注销后您已经通过星桥获取的尚未使用的权益将全部归于无效，同时您将无法继续使用星桥在本协议下提供的各项服务。如您不希望开通或继续使用星桥提供的某项服务，您可以致电星桥555-0100客服热线关闭或停止该项服务。\n"
						+ "2、如您有任何违反本协议或法律法规的行为，您应承担一切法律责任。同时，星桥有权停止为您提供本协议下的服务并单方冻结或注销您的星桥账户，因此导致的任何风险和损失由您自行承担，星桥对此不承担任何责任。\n"
						+ "四、用户信息使用\n"
						+ "1、您知悉并同意，星桥可以获取并收集您在浏览、注册、登录星桥网站或平台、使用本协议下服务以及使用星桥卡消费过程中所产生的个人信息、交易数据及其他数据信息（以下简称“用户信息”）。星桥将采取必要、合理的措施确保用户信息的安全。如因您自身原因泄露您的用户信息，因此造成的一切后果由您自行承担，星桥对此不承担任何责任。\n"
						+ "2、您同意并授权星桥及其关联公司在法律法规允许的范围内无偿使用、分析、处理及加工您的用户信息，并且允许星桥及其关联公司将您的用户信息转授权给星桥其他合作伙伴使用、分析、处理及加工。\n"
						+ "3、星桥不会对外公开或向任何第三方提供您的用户信息，但以下情形除外：\n"
						+ "（1）根据本协议的约定已获得您的授权；\n"
						+ "（2）根据有关法律法规的要求；\n"
						+ "（3）按照政府主管部门或司法机关的要求；\n"
						+ "（4）为维护社会公众的利益。\n"
						+ "五、用户服务使用限制\n"
						+ "1、您在使用本服务时应遵守中华人民共和国或您所在国家或地区的相关法律法规，不得将本服务用于任何非法目的，也不得以任何非法形式使用本服务。出现以下情形时，星桥有权在不事先通知您的情况下暂停或终止向您提供本服务或本服务的任何部分，因此给您造成的任何损失，星桥不承担任何责任：\n"
						+ "（1）星桥认为您违反法律、法规的禁止性规定或违反本协议约定；\n"
						+ "（2）星桥发现异常交易或认为交易存在风险或有违反法律、法规规定或本协议约定的可能。\n"
						+ "2、您不得利用本服务从事如下侵害他人合法权益之行为，否则星桥有权拒绝为您提供服务，且您应承担一切法律责任。如因此导致星桥或相关方遭受损失的，您应依法承担相应的赔偿责任。相关行为包括但不限于：\n"
						+ "（1）侵害他人名誉权、隐私权、商业秘密、商标权、著作权、专利权及其他人身和财产权利；\n"
						+ "（2）违反法定或本协议约定之保密义务；\n"
						+ "（3）冒用他人名义使用本服务；\n"
						+ "（4）从事不法交易行为，如洗钱、套现、涉毒、涉赌、涉黄以及其他星桥或有权监管机构认为不得使用本服务进行交易的行为等；\n"
						+ "（5）使用盗窃、伪造的星桥卡账户或无效星桥卡账户进行交易；\n"
						+ "（6）违反《银行卡业务管理办法》使用星桥卡；\n"
						+ "（7）进行与您或交易对方宣称的交易内容不符的交易，或无真实交易背景的虚假交易；\n"
						+ "（8）从事任何可能含有电脑病毒或是可能侵害本服务系统之行为；\n"
						+ "（9）其他星桥有正当理由认为不适当之行为。\n" + "六、免责条款\n"
						+ "1．星桥向您提供的服务，仅按当时的实际状态提供，星桥不提供任何明示或默示的担保。\n"
						+ "2．您知悉并同意星桥不就下列原因对您产生的任何损害承担责任，包括但不限于直接损失和间接损失、名誉和声誉损害以及精神损害：\n"
						+ "（1）因商户或银行的原因导致星桥无法正常提供本服务；\n"
						+ "（2）电信设备、电力系统出现故障或其他第三方引起的服务不能或延迟；\n"
						+ "（3）星桥在星桥网站公告之系统停机维护期间导致无法正常提供服务；\n"
						+ "（4）因电脑或手机病毒、黑客攻击、系统不稳定、用户所在位置、用户关机以及其他任何网络、技术、通信线路等原因造成的服务终端不能满足用户要求的情况；\n"
						+ "（5）不可抗力：包括但不限于战争、洪水、火灾、台风、海啸、地震、政府行为等一切不能预见、不能避免和不能克服的客观情况；\n"
						+ "（6）因您自身原因导致的损失以及其他非因星桥过错而产生的损失。\n"
						+ "七、知识产权\n"
						+ "1、如无特别声明，星桥的任何设计、文字、图像、图表、音频、视频、终端软件等信息、材料或代码等内容的著作权均归星桥所有。未经星桥书面同意，您不得以任何方式复制、使用、出售，但如果该等复制或使用是出于使用本服务的目的除外。\n"
						+ "2、“星桥”、“星桥在线支付”、“星桥手机支付”、“星桥钱包”、“星桥及三色图形”、“StarBridge、星桥及三色图形”以及其它任何用来标识星桥公司及相关业务的文字、图形及其它可视性标志，都是属于星桥所有的商业标识。星桥对上述标识享有商业标示性权益，受法律保护。未经星桥事先书面同意，您不得擅自修改、复制或以其它方式使用上述商业标识。\n"
						+ "3、您在使用星桥相关服务过程中不得侵犯星桥或任何第三方的合法权益，否则您将承担因此产生的一切法律责任。\n"
						+ "八、完整协议\n"
						+ "本协议由本协议正文、附件，以及星桥已经发布或将来可能发布的各项业务的使用条款、规则、指引和其他公示、公告组成。\n"
						+ "九、法律适用及争议解决\n"
						+ "本协议的订立、生效、解释、履行、变更和争议解决均适用中华人民共和国法律。因本协议产生任何争议，双方应友好协商解决；协商不成，任何一方有权向上海市浦东新区人民法院起诉。\n"
						+ "十、  其他\n"
						+ "1、如果本协议的任何条款被认定为无效、不合法或不可执行，本协议其余条款仍应有效并具有约束力。\n"
						+ "2、本协议专用条款有约定的，优先适用专用条款的约定；专用条款无约定的，适用通用条款的约定。\n");

		// Section two, shown as flipper child 2 when tabTwoText is tapped.
		detailTwoText = (TextView) findViewById(getResources().getIdentifier(
				"tvagreement_two_detail", "id", getPackageName()));
		detailTwoText.setTextColor(Color.parseColor("#4c596e"));
		detailTwoText
				.setText("一、 定义及解释\n"
						+ "1、“星桥在线支付”，是指星桥向您提供的，按照星桥业务规则或发卡银行网银支付产品要求完成对您的身份验证后，由发卡银行按星桥传输的您的付款指令将您星桥卡账户内资金向商户进行付款的支付服务。\n"
						+ "2、“小额临时支付”，是指在业务开通环节，如果您没有在您的发卡银行为您的借记卡留存手机号，则在您输入的其他验证要素通过您的发卡银行验证的情况下，您的发卡银行同意由星桥为您开通具有一定有效期及额度限制的支付业务。后续支付时，您只需在商户页面输入卡号和短信验证码，验证通过后即可在有效期和限额内完成支付的支付方式。\n"
						+ "3、“业务开通”，是指您在首次使用星桥在线支付业务时，在星桥网站、星桥或发卡银行授权渠道（包括但不限于短信、电话等）提供验证要素后向您的发卡银行提出业务开通申请，您的发卡银行验证通过后为您开通星桥在线支付业务的过程。\n"
						+ "4、“星桥U点”，是您注册成为星桥用户并关联银行卡后以及后续使用星桥在线支付服务过程中，星桥为您提供的优惠凭证。星桥将根据您使用的U点数额为您提供相应折扣优惠。\n"
						+ "5、“星桥U点规则”，是指星桥在星桥网站发布的，关于星桥U点发放、使用等相关业务的规则。\n"
						+ "6、“增值服务”，是指您注册星桥账户或开通星桥在线支付业务后，星桥将根据您的交易需求和消费需求，通过星桥网站、短信平台、邮件平台或电话平台向您提供的推送优惠信息及其他相关服务。\n"
						+ "7、“增值权益”，是指星桥或与星桥有合作关系的机构向您提供的积分、优惠券等增值权利或利益。\n"
						+ "二、声明与承诺 \n"
						+ "您了解并知悉，星桥仅负责为您使用星桥在线支付服务提供信息传输通道，为您和您的发卡银行转递信息。您在支付环节仍应遵守您的发卡银行发布的公告、章程或与您签署的与星桥在线支付业务有关的协议。如您对您银行卡内的资金流向或状态产生任何疑问，您应及时与您的发卡银行联系。\n"
						+ "三、业务使用规则\n"
						+ "为有效保障您登录星桥在线支付账户进行交易时的合法权益，您理解并同意接受以下规则：\n"
						+ "1、您注册星桥账户后可以登录浏览星桥网站内容，但您的账户仍不具备支付功能。您登录星桥账户并成功关联银行卡后方可使用星桥在线支付功能进行支付，您关联银行卡的行为即表示您同意开通星桥在线支付功能。\n"
						+ "2、星桥仅根据您发卡银行的委托，就协助您关联银行卡提供辅助服务，由于关联银行卡本身可能存在的风险，您应充分知晓并自行承担相关风险。\n"
						+ "3、星桥通过您的用户名和密码识别您的指示。在您选择关联银行卡进行支付并通过短信动态码的验证后，星桥将向您关联银行卡的发卡银行发送支付指令，由您的发卡银行验证后从您的银行卡账户扣除或冻结相关款项。您发出的指令不可撤回或撤销。\n"
						+ "4、星桥提供的支付服务受您关联的银行卡的状态制约，如该卡因挂失、止付等原因不能使用，相关服务将自动中止。您关联的银行卡状态恢复正常并重新提出申请时，星桥才会重新提供相应服务。\n"
						+ "5、您在使用星桥在线支付进行支付的过程中应当及时登录星桥网站查看并确认相关信息并及时进行相关操作，否则因此导致的任何风险和损失由您自行承担，星桥不承担任何责任。\n"
						+ "四、业务开通规则 \n"
						+ "1、如您未注册星桥账户而需使用星桥在线支付功能进行支付，您需要进行业务开通，按照要求提供相关验证要素并提交开通申请指令，星桥将根据您的指令向您银行卡的发卡银行发出开通请求。\n"
						+ "2、您在业务开通及后续支付过程中，应妥善保管银行卡信息、身份信息和手机信息（含短信验证码内容），不得将银行卡信息、身份信息和手机信息（含短信验证码内容）转告或泄漏给他人，否则由此产生的风险及损失由您自行承担。您如需更改与银行卡号关联的手机号码，可凭您的发卡银行要求的证件和银行卡通过发卡银行指定渠道，包括但不限于银行柜台、自助终端、网上银行、电话银行等方式重新设置。\n"
						+ "3、业务开通后，您可以通过星桥网站或您银行卡发卡银行许可的其他渠道申请注销该业务功能。\n"
						+ "五、星桥U点\n"
						+ "1、您使用本服务，星桥将通过多种方式向您授予星桥U点。星桥U点不具有现金价值，无论您通过何种方式获得星桥U点，您都不能使用星桥U点换取任何现金或金钱。\n"
						+ "2、星桥U点不具备任何财产性质，并非您拥有所有权的财产，如星桥怀疑您在星桥U点的获得及/或使用过程中存有欺诈、滥用、疑似被盗或其他星桥认为不当的行为，星桥有权随时单方面调整、限制、取消或终止您的U点或U点使用，而无须征得您的同意。\n"
						+ "3、您仅有权按照星桥U点规则，将所获U点用于后续支付过程中抵扣商品或服务价款。\n"
						+ "4、一旦使用星桥U点，您的交易信息将与商户端原始信息产生差异，您不会因为星桥U点的使用而对交易信息产生疑问并拒绝承认相关交易的真实性。\n"
						+ "5、您在使用增值权益时，星桥会将您的增值权益兑换为U点处理，具体使用规则以门户网站公布的《星桥增值权益使用规则》为准。\n"
						+ "六、用户服务使用限制 \n"
						+ "1、小额临时支付开通后，星桥有权根据您或商户的风险情况调整单卡单笔或单卡累计交易限额，调整小额临时支付有效期甚至关闭小额临时支付业务。\n"
						+ "2、如您在小额临时支付有效期内未通过您的发卡银行支持的业务渠道留存手机号码并通过您的发卡银行或星桥渠道进行业务开通，星桥有权在有效期届满之日关闭您的小额临时支付权限。\n"
						+ "七、免责条款\n"
						+ "星桥不对因您自身过错导致的任何损失承担责任，该等过错包括但不限于：\n"
						+ "1、您的手机遗失或您提供的手机号码有误；\n"
						+ "2、您在支付过程中，未核对交易信息导致您支付的交易与您本欲进行的交易事项不一致；\n"
						+ "3、您未按照本协议内容或门户网站的操作提示进行操作，或未及时修改密码导致密码被他人破解；\n"
						+ "4、您未按照本协议的约定妥善保管您的星桥在线支付账户信息、银行卡信息、身份信息或手机信息（含短信验证码），导致该等信息泄露。\n"
						+ "八、其他\n"
						+ "本专用条款及星桥用户服务协议通用条款中关于“业务开通”、“银行卡关联”、“小额临时支付”、“星桥U点”及“星桥U点规则”等功能或服务暂不适用于境外星桥卡的星桥在线支付业务。\n");

		// Section three, shown as flipper child 3. Its text ends without a trailing newline,
		// unlike the first two sections.
		detailThreeText = (TextView) findViewById(getResources().getIdentifier(
				"tvagreement_three_detail", "id", getPackageName()));
		detailThreeText.setTextColor(Color.parseColor("#4c596e"));
		detailThreeText
				.setText("一、定义及解释\n"
						+ "1、“星桥手机支付”，是指星桥向您提供的，按照星桥业务规则要求完成对您的身份验证后，由发卡银行按星桥传输的您的付款指令将您星桥卡账户内资金向商户进行付款的支付服务。\n"
						+ "2、“星桥手机安全支付控件”，是指嵌入商户手机客户端应用的程序组件，用于提供安全支付环境，实现无缝购物支付流程，满足用户支付、查询等需求。\n"
						+ "3、“星桥手机支付客户端”，是星桥整合丰富的线上和线下资源，为用户打造的安全、快捷的远程支付产品，支持覆盖了金融服务、便民服务、休闲娱乐、商旅服务、手机商城等各种内容应用。\n"
						+ "4、“金融智能卡”，是指内置了金融支付安全芯片的存储卡、SIM卡。\n"
						+ "5、“小额临时支付”，是指在业务开通环节，如果您没有在您的发卡银行为您的借记卡留存手机号，则在您输入的其他验证要素通过您的发卡银行验证的情况下，您的发卡银行同意由星桥为您开通具有一定有效期及额度限制的支付业务。后续支付时，您只需在商户页面输入卡号和短信验证码，验证通过后即可在有效期和限额内完成支付的支付方式。\n"
						+ "6、“业务开通”，是指您在首次使用星桥手机支付业务时，在星桥网站、星桥或发卡银行授权渠道（包括但不限于短信、电话等）提供验证要素后向您的发卡银行提出业务开通申请，您的发卡银行验证通过后为您开通星桥手机支付业务的过程。\n"
						+ "7、“增值服务”，是指您注册星桥账户或开通星桥手机支付业务后，星桥将根据您的交易需求和消费需求，通过星桥手机支付客户端、短信平台、邮件平台或电话平台向您提供的推送优惠信息及其他相关服务。\n"
						+ "8、“增值权益”，是指星桥向您提供的星桥积分等增值权利或利益。\n"
						+ "二、使用范围\n"
						+ "您可以在移动终端或其他数字终端搭载的星桥手机支付客户端或星桥手机支付合作商户的客户端中使用星桥手机支付业务。\n"
						+ "三、使用须知\n"
						+ "1、金融智能存储卡不能通过电脑或手机格式化，否则将影响星桥手机支付软件的使用。若您不小心执行了格式化操作，请到开卡网点修复。\n"
						+ "2、您更换手机号码后请及时通过发卡银行指定的渠道变更手机号码，否则因此产生的任何损失和责任，由您自行承担。\n"
						+ "3、与本服务有关的电话费用、网络费用由您自行承担，欠费会导致业务不能正常使用，请您注意及时充值。\n"
						+ "4、因您擅自转让或授权他人使用您的金融智能存储卡产生的任何风险和责任由您自行承担，星桥对此不承担任何责任。\n"
						+ "5、您不得利用技术措施或其他手段破坏及扰乱星桥手机支付平台程序的正常运行。\n"
						+ "四、其他\n"
						+ "本专用条款未约定事宜，参照星桥在线支付专用条款执行。目前星桥手机支付尚未开通星桥U点业务，星桥在线支付专用条款中与星桥U点有关的条款暂不适用。");

		// Section four, shown as flipper child 4 when tabFourText is tapped.
		detailFourText = (TextView) findViewById(getResources().getIdentifier(
				"tvagreement_four_detail", "id", getPackageName()));
		detailFourText.setTextColor(Color.parseColor("#4c596e"));
		detailFourText
				.setText("星桥钱包”系指星桥直接面向持卡人提供积分、优惠券、电子票等增值服务的持卡人服务平台。持卡人可以通过星桥钱包网站、手机终端或其他终端注册并登录星桥钱包。\n" + 
						"您注册星桥账户成功后，须进行银行卡关联，方可使用星桥钱包提供的全部增值服务。\n" + 
						"一、   积分业务条款\n" + 
						"1、“积分”系指用户根据积分提供方发布的规则获取的虚拟单位，包括通用积分和专用积分。\n" + 
						"2、“通用积分”系指由星桥提供并负责运营的星桥积分。星桥积分的积分规则由星桥制定。星桥积分可以在所有星桥积分商户处使用。\n" + 
						"3、“专用积分”系指对由商户或第三方机构提供，星桥根据商户或第三方机构的委托代为运营的积分。专用积分的积分规则由商户或第三方机构制定。专用积分仅能在专用积分规则确定的范围内使用。按照提供主体和使用范围的不同，专业积分可以分为商户积分、商圈积分和第三方机构积分。\n" + 
						"4、您知悉并同意：\n" + 
						"您应根据《星桥积分规则》（如附件所示）获取及使用通用积分。\n" + 
						"星桥有权单方对《星桥积分规则》不时进行修订。修订后的《星桥积分规则》将通过星桥钱包官方网站进行公布，星桥无须提前或单独通知您。修订后的《星桥积分规则》将于公布之日起生效。\n" + 
						"您应根据提供专用积分的商户或银行所公布的相关积分规则（包括其不时的修订）获取及使用专用积分。\n" + 
						"5、专用积分由特定商户或银行提供，星桥仅代理该等商户或银行提供积分累积及发放服务；因专用积分的获取或使用而产生的任何争议，由您和提供积分的商户或银行自行解决，星桥不承担任何责任。\n" + 
						"二、   优惠券业务条款\n" + 
						"1、“优惠券”系指由相关商户提供且用户通过星桥钱包获取的电子凭证，用户凭优惠券在消费时享受一定价款折扣或抵扣。\n" + 
						"2、您知悉并同意：\n" + 
						"优惠券是由商户提供，星桥仅提供优惠券获取的平台或代为发放优惠券，您应根据提供优惠券的商户所公告的优惠券使用规则（包括其不时的修订）使用优惠券。\n" + 
						"您可以通过以下两种途径获取优惠券：\n" + 
						"主动获取：您在星桥钱包通过下载获取优惠券；\n" + 
						"自动获取：在您满足一定条件的前提下，星桥钱包将自动将商户提供的优惠券推送至您的星桥账户。自动获取的条件由星桥与合作商户自行确定，无需告知您。\n" + 
						"3、优惠券为合作商户提供，星桥钱包仅提供优惠券的下载平台或推送优惠券；星桥不对优惠券的真实性、合法性、可使用性提供任何担保；因优惠券而产生的任何争议，由您和提供优惠券的商户自行解决，星桥不承担任何责任。\n" + 
						"三、   电子票业务条款\n" + 
						"1、“电子票”系指由相关商户提供且用户通过星桥钱包获取或管理的电子凭证，可视为普通纸质票的电子形式，用户凭电子票可以进入至电子票对应的影院、公园、展览馆、博物馆等。\n" + 
						"2、电子票为合作商户提供，星桥仅在星桥钱包展示并供您下载使用该等电子票或推送该等电子票；星桥并不对该等电子票的真实性、合法性或可使用性提供任何担保；因电子票而产生的任何争议，由您和提供电子票的商户自行解决，星桥不承担任何责任。\n" + 
						"四、   评论区的使用规则\n" + 
						"1、星桥将适时开放增值产品的评论功能，您可以在评论区就增值服务的使用发表评论。在评论区，您应就您所发布的内容自行承担责任。您对在评论区必须遵守所有适用的地方法律、国家法律和国际法律。您承诺在评论时，不得侵犯星桥的合法权益，也不得制作、复制、发布、传播含有下列内容的信息：\n" + 
						"（1）反对宪法所确定的基本原则的；\n" + 
						"（2）危害国家安全，泄露国家秘密，颠覆国家政权，破坏国家统一的；\n" + 
						"（3）损害国家荣誉和利益的；\n" + 
						"（4）煽动民族仇恨、民族歧视，破坏民族团结的；\n" + 
						"（5）破坏国家宗教政策，宣扬邪教和封建迷信的；\n" + 
						"（6）散布谣言，扰乱社会秩序，破坏社会稳定的；\n" + 
						"（7）散布淫秽、色情、赌博、暴力、凶杀、恐怖或者教唆犯罪的；\n" + 
						"（8）侮辱或者诽谤他人，侵害他人合法权益的；\n" + 
						"（9）含有法律、行政法规禁止的其他内容的。\n" + 
						"2、您违反本协议或相关法律法规发布信息，星桥有权删除或屏蔽您的评论，且星桥有权随时暂停或终止您的星桥账户，并不承担任何责任。如对星桥造成任何损失或损害，您应承担全部责任。");
		// The close buttons share the single listener. onClick maps each one back to child 0, so
		// the order in which they are wired does not matter.
		shutOneButton = (Button) findViewById(getResources().getIdentifier(
				"btnagreement_Shut_one", "id", getPackageName()));
		shutOneButton.setOnClickListener(this);
		shutTwoButton = (Button) findViewById(getResources().getIdentifier(
				"btnagreement_Shut_two", "id", getPackageName()));
		shutTwoButton.setOnClickListener(this);
		shutThreeButton = (Button) findViewById(getResources().getIdentifier(
				"btnagreement_Shut_three", "id", getPackageName()));
		shutThreeButton.setOnClickListener(this);
		shutFourButton = (Button) findViewById(getResources().getIdentifier(
				"btnagreement_Shut_four", "id", getPackageName()));
		shutFourButton.setOnClickListener(this);

	}

	/**
	 * Handles only the first back-key event. A held key produces repeats with a repeat count above
	 * 0, and those are ignored, so one long press finishes the activity just once.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		// Returns false for every key, including the back press it has just handled, so the event
		// is always reported as not consumed.
		return false;
	}



	/**
	 * Compares the clicked view by reference against each stored field, in order, and does nothing
	 * for a view that matches none of them. For example, tapping tabThreeText calls
	 * setDisplayedChild(3), and then tapping shutThreeButton calls setDisplayedChild(0) to go back
	 * to the headings. The indices here must match the layout's child order described at
	 * agreementFlipper.
	 */
	@Override
	public void onClick(View v) {
		// Tabs open the matching detail page; the shut buttons return to the overview (child 0)
		if (v == tabOneText) {
			agreementFlipper.setDisplayedChild(1);
		} else if (v == tabTwoText) {
			agreementFlipper.setDisplayedChild(2);
		} else if (v == tabThreeText) {
			agreementFlipper.setDisplayedChild(3);
		} else if (v == tabFourText) {
			agreementFlipper.setDisplayedChild(4);
		} else if (v == shutOneButton) {
			agreementFlipper.setDisplayedChild(0);
		} else if (v == shutTwoButton) {
			agreementFlipper.setDisplayedChild(0);
		} else if (v == shutThreeButton) {
			agreementFlipper.setDisplayedChild(0);
		} else if (v == shutFourButton) {
			agreementFlipper.setDisplayedChild(0);
		}else if (v == moreButton) {
			// Passes this activity and the id of a string resource looked up by name. If the name
			// is missing from the package, the id passed is 0.
			MoreActivity.start(this, getResources().getIdentifier(
					"plugin_unionpay_more_feedback", "string",
					getPackageName()));


		}
	}

}
